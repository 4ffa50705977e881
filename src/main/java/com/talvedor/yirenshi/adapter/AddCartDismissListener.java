package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * Confirm button of the add-to-cart error dialog; it only dismisses it.
 */
class AddCartDismissListener implements DialogInterface.OnClickListener {

	final /* synthetic */ AddToCartCallback owner;

	AddCartDismissListener(AddToCartCallback this$1) {
		owner = this$1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
