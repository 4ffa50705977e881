/*
 * Positive button of the update prompt. Pressing it starts the APK download and its progress
 * dialog through UpdateManager.downloadApk.
 */
package com.talvedor.yirenshi.common;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    DownloadClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 下载apk
        manager.downloadApk();
    }
}
