package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final GoodsGridAdapter2 owner;

	DismissDialogListener3(GoodsGridAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
