/*
 * Keep-shopping button of the added-to-cart alert. It only dismisses the alert, so the current
 * screen stays as it was.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class AddToCartContinueListener implements DialogInterface.OnClickListener {

	final AddToCartCallback owner;

	AddToCartContinueListener(AddToCartCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
