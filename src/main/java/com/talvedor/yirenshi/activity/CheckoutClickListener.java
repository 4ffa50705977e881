/*
 * Positive button of the add-to-cart dialog: a tap calls the detail activity's onOrderClick, and
 * the AlertDialog closes itself after the click.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 加入购物车立即结算
 */
class CheckoutClickListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	CheckoutClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onOrderClick();
	}
}
