/*
 * Closes a dialog raised by SettingFragment; the click dismisses it and changes nothing else.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class SettingDismissListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
