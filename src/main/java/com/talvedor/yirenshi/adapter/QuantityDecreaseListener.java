/*
 * Lowers the row's quantity by one, never below 1, so "3" becomes "2" and "1" stays "1". Text that
 * is not an integer throws NumberFormatException.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

class QuantityDecreaseListener implements View.OnClickListener {

	private final GoodsGridViewHolder holder;
	final GoodsGridAdapter owner;

	QuantityDecreaseListener(GoodsGridAdapter owner, GoodsGridViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int curVal = Integer.valueOf(holder.countText.getText().toString());
		if (curVal > 1) {
			--curVal;
			holder.countText.setText("" + curVal);
		}
	}
}
