/*
 * Handles a goods item's buy button: it briefly disables the button and reads the quantity text
 * from the holder. A logged-in user's goods go to the server cart; otherwise they go to the cart,
 * after a stock check when a storage value exists.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.Goods;

class GoodsBuyClickListener implements View.OnClickListener {
	final GoodsListGridAdapter owner;
	private final GoodsViewHolder holder;
	private final Goods goods;

	GoodsBuyClickListener(GoodsListGridAdapter owner, GoodsViewHolder holder, Goods goods) {
		this.owner = owner;
		this.holder = holder;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		owner.disableViewBriefly(v);
		App.getInstance().getLoginData();
		String count = holder.count.getText().toString();
		if (App.getInstance().isLoggedIn()) {
			owner.addToServerCart(goods, count);

		} else {
			// A missing or empty storage value skips the check; otherwise the parsed value is
			// stored on the adapter, and 0 or less shows the out-of-stock message, e.g. "0" blocks
			// while "3" adds.
			if(goods.getGoods_storage() != null && !goods.getGoods_storage().isEmpty()){
				owner.storage = Integer.parseInt(goods.getGoods_storage());
				if(owner.storage > 0){
					owner.addToCart(goods, count);
				} else {
					owner.showOutOfStock();
				}
			} else {
				owner.addToCart(goods, count);
			}
		}
	}
}
