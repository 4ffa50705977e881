/*
 * Keeps the name label of one category popup row so it can be reused.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.TextView;

class CategoryPopupHolder {
	final CategoryPopupAdapter owner;
	TextView label;

	CategoryPopupHolder(CategoryPopupAdapter owner) {
		this.owner = owner;
	}
}
