package com.talvedor.yirenshi.adapter;

import android.widget.ImageView;

/**
 * Caches the image view of one category page cell between binds.
 */
class CategoryPageHolder {
	ImageView image;
	final /* synthetic */ CategoryPageAdapter owner;

	CategoryPageHolder(CategoryPageAdapter this$0) {
		owner = this$0;
	}
}
