/*
 * Handles the buy button on the goods detail screen. Signed-in users go through the activity's
 * server cart call. Guests get a local cart add that is gated on the goods' stock string.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.view.View;

import com.talvedor.yirenshi.common.App;

/**
 * 点击购买商品按钮
 */
class GoodsDetailBuyListener implements View.OnClickListener {

	final GoodsDetailActivity activity;

	GoodsDetailBuyListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(View v) {
		// Disables the tapped button before any cart work, so quick repeat taps can't start a
		// second add.
		activity.disabledView(v);
		String quantity = activity.quantityText.getText().toString();
		if (App.getInstance().isLoggedIn())
			activity.postCartAdd(activity.goods, quantity);
		else {
			String goods_storage = activity.goods.getGoods_storage();
			Log.i("zyj", "detail库存=====" + goods_storage);
			// A null or empty stock string is not checked and adds straight away. For example, "3"
			// parses to 3 and adds, while "0" shows the out-of-stock notice.
			if (goods_storage == null || goods_storage.isEmpty())
				activity.addToCart(activity.goods, quantity);
			else {
				activity.goodsStorage = Integer.parseInt(activity.goods.getGoods_storage());
				if (activity.goodsStorage > 0)
					activity.addToCart(activity.goods, quantity);
				else
					activity.showOutOfStock();
			}
		}
	}
}
