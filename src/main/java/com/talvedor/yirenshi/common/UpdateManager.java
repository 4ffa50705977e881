/*
 * Drives the startup update check. checkUpdate compares the installed version code with a fixed
 * value and posts either MSG_HOME or MSG_SHOW_UPDATE to an UpdateHandler bound to this manager.
 * The prompt, listener and download classes reach back through the package-private context,
 * handler and time fields. downloadApk saves the APK from UrlConfig.URL_APK to external storage
 * and shows a cancellable progress dialog tied to the returned HttpHandler.
 */
package com.talvedor.yirenshi.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.talvedor.yirenshi.util.NetworkUtils;

import java.io.File;

public class UpdateManager {
	Context context;

	long startTime;
	long endTime;
	private String versionName;
	static final int MSG_HOME = 100;
	static final int MSG_SHOW_UPDATE = 101;
	/**
	 * Created together with the manager, so it binds to the looper of the thread that constructs
	 * UpdateManager.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);

	/** 构造方法 */
	public UpdateManager(Context context) {
		this.context = context;
	}

	/** 弹出更新提示对话框，提示软件更新 */

	final void showUpdateDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("提示更新");
		builder.setMessage("有最新的软件包，请下载！");

		builder.setPositiveButton("下载", new DownloadClickListener(this));
		builder.setCancelable(false);
		builder.setOnCancelListener(new UpdateCancelListener(this));
		builder.setNegativeButton("以后再说", new LaterClickListener(this));
		builder.show();
	}

	/** 检测是否有更新版本 */
	public void checkUpdate() {
		// Recorded here so UpdateHandler can measure how long the check took before it navigates.
		startTime = SystemClock.uptimeMillis();
		versionName = "1.15";
		// A code equal to 3 shows a toast and may go home. A code below 3 shows the prompt. A code
		// above 3 posts no message.
		if (3 == NetworkUtils.getVersionCode(context)) {

			Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();

			if (App.autoGoHome) {
				handler.sendEmptyMessage(MSG_HOME);
			}
		} else if (3 > NetworkUtils.getVersionCode(context)) {
			handler.sendEmptyMessage(MSG_SHOW_UPDATE);
		}

	}

	/** 下载apk */
	@SuppressLint("InflateParams")
	protected void downloadApk() {
		HttpUtils httpUtils = new HttpUtils();
		final ProgressDialog pBar = new ProgressDialog(context,
				AlertDialog.THEME_HOLO_LIGHT);

		// The file is saved as shop_v1.15.apk at the external storage root, using the versionName
		// set by checkUpdate. checkUpdate must run first, or the file name contains null.
		final HttpHandler<File> httpHandler = httpUtils.download(
				UrlConfig.URL_APK, Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/shop_v" + versionName + ".apk",
				new DownloadCallback(this, pBar));
		
		
		 pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 pBar.setCancelable(false);
		 pBar.setCanceledOnTouchOutside(false);
		 pBar.setTitle("软件版本更新");
		 pBar.setButton(ProgressDialog.BUTTON_POSITIVE,"取消",new CancelDownloadListener(this, httpHandler));
		 pBar.show();
		
}
	

	
}
