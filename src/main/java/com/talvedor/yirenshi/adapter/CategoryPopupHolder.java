package com.talvedor.yirenshi.adapter;

import android.widget.TextView;

/**
 * Caches the label of one popup category row between binds.
 */
class CategoryPopupHolder {
	final /* synthetic */ CategoryPopupAdapter owner;
	TextView label;

	CategoryPopupHolder(CategoryPopupAdapter this$0) {
		owner = this$0;
	}
}
