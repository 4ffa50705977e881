/*
 * Dialog button handler tied to a goods grid adapter. A click only dismisses its dialog and
 * changes no other state.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final GoodsGridAdapter owner;

	CloseDialogListener(GoodsGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
