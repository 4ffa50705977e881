/*
 * Handles the add-to-cart button of a goods row and reads the quantity from the row's count text.
 * Logged-in users add to the server cart. For everyone else, a stock check decides between the
 * local cart and an out-of-stock notice.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.Goods;

class AddToCartListener implements View.OnClickListener {

	private final GoodsGridViewHolder holder;
	private final Goods goods;
	final GoodsGridAdapter owner;

	AddToCartListener(GoodsGridAdapter owner, GoodsGridViewHolder holder,
			Goods goods) {
		this.owner = owner;
		this.holder = holder;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		owner.setClickableDelayed(v);
		// Login data is loaded before isLoggedIn is asked, so the check below sees it.
		App.getInstance().getLoginData();
		String count = holder.countText.getText().toString();

		if (App.getInstance().isLoggedIn())
			owner.addToServerCart(goods, count);
		else {
			String storageText = goods.getGoods_storage();
			if (storageText == null || storageText.isEmpty())
				owner.addToCart(goods, count);
			else {
				// Only stock above zero is checked, not the chosen count. Stock "5" with count 8
				// still adds, while "0" shows out of stock.
				owner.storage = Integer.parseInt(goods.getGoods_storage());
				if (owner.storage > 0)
					owner.addToCart(goods, count);
				else
					owner.showOutOfStock();
			}
		}
	}
}
