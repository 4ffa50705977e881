/*
 * Holds one lazily created BitmapUtils and one display config for the whole process, and display
 * combines them to load a URL into an ImageView asynchronously. The Context passed on the first
 * call creates each object; later Context arguments only reach the getters.
 */
package com.talvedor.yirenshi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Description :
 * <br/>1. [Bitmap] [图片加载]
 */
public class BitmapLoader {
	private static BitmapUtils bitmapUtils;
	public static BitmapUtils getUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
	
	/*
	 * 异步加载
	 * */
	public static void display(Context context, ImageView imageView, String url){
		getUtils(context).display(imageView, url, getDisplayConfig(context));  
	}
	private static BitmapDisplayConfig displayConfig;
	public static BitmapDisplayConfig getDisplayConfig(Context context) {
		if (displayConfig == null) {
			displayConfig = new BitmapDisplayConfig();
			// RGB_565 uses two bytes per pixel instead of four, which halves decoded memory but
			// drops alpha.
			displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
			displayConfig.setBitmapMaxSize(BitmapCommonUtils
					.getScreenSize(context));//通过手机屏幕大小设置图片大小
		}
		return displayConfig;
	}
	
	
	/**
	 * The private constructor limits the class to static use.
	 */
	private BitmapLoader() {}
}
