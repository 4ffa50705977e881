/*
 * Receives the APK download started by UpdateManager.downloadApk. Progress is shown in the
 * progress dialog, and a finished file goes to the system installer only if its package name and
 * signatures match the running app. Failures and rejected files post MSG_HOME to the manager's
 * handler when App.autoGoHome is set.
 */
package com.talvedor.yirenshi.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

class DownloadCallback extends RequestCallBack<File> {
    final UpdateManager manager;
    private final ProgressDialog progressDialog;

    DownloadCallback(UpdateManager manager, ProgressDialog progressDialog) {
        this.manager = manager;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (App.autoGoHome) {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_HOME);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Scaled to 0–100 for the dialog. For example, 512 of 2048 bytes gives 0.25 and a progress
        // of 25.
        float current_per = (float) current / total;

        progressDialog.setProgress((int) (current_per * 100));
        progressDialog.setMax(100);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // 开始安装

        File file = responseInfo.result;

        // A null or mismatched file is deleted, and startup continues the same way it does after a
        // download failure.
        if (file == null || !isSignedAsInstalledApp(file)) {
            if (file != null) {
                file.delete();
            }
            if (App.autoGoHome) {
                manager.handler.sendEmptyMessage(UpdateManager.MSG_HOME);
            }
            return;
        }

        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the installer start from a Context that need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        manager.context.startActivity(intent);
    }

    private boolean isSignedAsInstalledApp(File file) {
        try {
            PackageManager pm = manager.context.getPackageManager();
            String packageName = manager.context.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // The archive must parse and must declare the same package name as this app; otherwise
            // it is rejected before any signatures are compared.
            if (archive == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Requires a non-empty signature array that equals the installed app's element by
            // element, in the same order. A NameNotFoundException for the running package also
            // rejects the file.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
