/*
 * Runs when the update prompt is cancelled instead of answered with a button. Like the "later"
 * button, it posts MSG_HOME if App.autoGoHome is set and then closes the dialog.
 */
package com.talvedor.yirenshi.common;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final UpdateManager manager;

    UpdateCancelListener(UpdateManager manager) {

        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (App.autoGoHome) {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_HOME);
        }
        dialog.dismiss();

    }
}
