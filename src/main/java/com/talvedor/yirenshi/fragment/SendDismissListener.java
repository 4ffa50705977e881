/*
 * Closes a dialog raised by Order2bSendFragment; the click dismisses it and changes nothing else.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class SendDismissListener implements DialogInterface.OnClickListener {
    final Order2bSendFragment fragment;

    SendDismissListener(Order2bSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
