/*
 * Holds the image view of one category page cell so recycled cells skip the lookup.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.ImageView;

class CategoryPageHolder {
	ImageView image;
	final CategoryPageAdapter owner;

	CategoryPageHolder(CategoryPageAdapter owner) {
		this.owner = owner;
	}
}
