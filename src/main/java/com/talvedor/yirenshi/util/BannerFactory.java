/*
 * Inflates the view_banner layout as an ImageView and starts loading the given URL into it through
 * the shared BitmapUtils.
 */
package com.talvedor.yirenshi.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.talvedor.yirenshi.R;

/**
 * Description : Banner工厂
 */
public class BannerFactory {

	public static ImageView createBannerView(Context context, String url) {
		BitmapUtils bitmapUtils = BitmapLoader.getUtils(context);
		ImageView imgView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		bitmapUtils.display(imgView, url);
		// Sets the load-failed default on the shared instance returned by BitmapLoader, not on
		// this view alone.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img2);
		return imgView;
	}
}
