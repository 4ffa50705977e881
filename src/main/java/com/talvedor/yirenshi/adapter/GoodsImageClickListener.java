/*
 * Opens the detail screen for the goods it was bound to when the cell's image is tapped, through
 * GoodsListGridAdapter.openGoodsDetail.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.model.Goods;

class GoodsImageClickListener implements View.OnClickListener {

	private final Goods goods;
	final GoodsListGridAdapter adapter;

	GoodsImageClickListener(GoodsListGridAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		adapter.openGoodsDetail(goods);
	}
}
