package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * Dialog button handler whose only action is dismissing its dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final /* synthetic */ GoodsGridAdapter owner;

	DismissDialogListener(GoodsGridAdapter this$0) {
		owner = this$0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
