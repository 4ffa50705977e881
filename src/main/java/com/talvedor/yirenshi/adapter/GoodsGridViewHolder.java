/*
 * Caches the views of one goods row. countText holds the chosen quantity as plain digits, which
 * the quantity and add-to-cart listeners parse and rewrite.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 商品条目控件
 * 
 */
public final class GoodsGridViewHolder {
	final GoodsGridAdapter owner;
	public ImageView thumbnail;
	public TextView nameText, priceText;
	public RelativeLayout decreaseArea, increaseArea;
	public Button addButton;
	public TextView countText;

	public GoodsGridViewHolder(GoodsGridAdapter owner) {
		this.owner = owner;
	}
}
