/*
 * Static helpers for connectivity and the app's own version. The public methods return false, an
 * empty string or 0 when the information is missing, instead of throwing.
 */
package com.talvedor.yirenshi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description : 网络状态与版本信息
 */
public class NetworkUtils {

	/** 是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Needs a connected network: a network that is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 当前版本名, 取不到时为 "" */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/** 当前版本号, 取不到时为 0 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 suffice, since only versionName and versionCode are read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private NetworkUtils() {}
}
