/*
 * Handles the cancel button on the download progress dialog. When App.autoGoHome is set it asks
 * the update handler to go home, then closes the dialog and stops the running download through its
 * HttpHandler.
 */
package com.talvedor.yirenshi.common;

import android.content.DialogInterface;

import com.lidroid.xutils.http.HttpHandler;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final HttpHandler httpHandler;

    CancelDownloadListener(UpdateManager manager, HttpHandler httpHandler) {
        this.manager = manager;
        this.httpHandler = httpHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (App.autoGoHome) {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_HOME);
        }
        dialog.dismiss();
        httpHandler.cancel();
    }
}
