/*
 * Closes the alert that shows a server error after an add-to-cart reply. The button only dismisses
 * the alert and changes nothing else.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class AddCartDismissListener implements DialogInterface.OnClickListener {

	final AddToCartCallback owner;

	AddCartDismissListener(AddToCartCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
