/*
 * Raises the row's quantity by one, capped by the goods' stock when a stock value is present. With
 * no stock value, or an empty one, there is no cap.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.model.Goods;

class QuantityIncreaseListener implements View.OnClickListener {

	private final GoodsGridViewHolder holder;
	private final Goods goods;
	private String storageText;
	private int newCount;
	final GoodsGridAdapter owner;

	QuantityIncreaseListener(GoodsGridAdapter owner, Goods goods,
			GoodsGridViewHolder holder) {
		this.owner = owner;
		this.goods = goods;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		storageText = goods.getGoods_storage();
		if (storageText != null && !storageText.isEmpty()) {
			// The parsed stock is also written to the adapter's shared storage field.
			owner.storage = Integer.parseInt(goods.getGoods_storage());
			newCount = Integer.valueOf(holder.countText.getText().toString()) + 1;
			// With stock 5 and count 5, newCount is 6, so the out-of-stock notice shows and the
			// count stays 5.
			if (newCount > owner.storage) {
				owner.showOutOfStock();
				return;
			}
		}
		holder.countText.setText(""
				+ (Integer.valueOf(holder.countText.getText().toString()) + 1));
	}
}
