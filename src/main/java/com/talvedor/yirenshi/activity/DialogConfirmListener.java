/*
 * Confirm-button handler that reaches the activity held by the dialog launcher and has it load the
 * address for editing.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialogLauncher holder;
    DialogConfirmListener(ConfirmDialogLauncher holder) {
        this.holder=holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.loadAddressForEdit();
    }
}
