/*
 * Confirms a logout in SettingFragment. The OP_LOGOUT request is started through doRequest, and
 * then the dialog is dismissed.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 确定后发起请求并关闭对话框
 */
class SettingConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.doRequest(SettingFragment.OP_LOGOUT);
        dialog.dismiss();
    }
}
