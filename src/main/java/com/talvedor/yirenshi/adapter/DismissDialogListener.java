/*
 * Dialog button handler holding a goods grid adapter reference. Clicking it dismisses the dialog
 * and does nothing more.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final GoodsGridAdapter owner;

	DismissDialogListener(GoodsGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
