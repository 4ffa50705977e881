package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final GoodsListGridAdapter owner;

	DismissDialogListener3(GoodsListGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
