package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * Negative button of the add-success dialog; it dismisses the dialog and stays here.
 */
class AddToCartContinueListener implements DialogInterface.OnClickListener {

	final /* synthetic */ AddToCartCallback owner;

	AddToCartContinueListener(AddToCartCallback this$1) {
		owner = this$1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
