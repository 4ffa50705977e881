/*
 * Handles the "later" button of the update prompt. When App.autoGoHome is set it posts MSG_HOME so
 * startup continues, then closes the prompt.
 */
package com.talvedor.yirenshi.common;

import android.content.DialogInterface;

class LaterClickListener implements
DialogInterface.OnClickListener {
    final UpdateManager manager;


    LaterClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (App.autoGoHome) {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_HOME);
        }
        dialog.dismiss();
    }
}
