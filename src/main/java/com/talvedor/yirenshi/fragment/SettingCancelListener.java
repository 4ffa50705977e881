/*
 * Cancel button for SettingFragment dialogs; the click only closes the dialog.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 取消
 */
class SettingCancelListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingCancelListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
