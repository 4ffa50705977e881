/*
 * Negative button of the add-to-cart dialog: it only dismisses the dialog, leaving the user on the
 * goods detail page.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 加入购物车继续购物
 */
class ContinueShoppingListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	ContinueShoppingListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
