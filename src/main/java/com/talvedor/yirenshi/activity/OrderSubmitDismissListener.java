/*
 * Dialog button listener for the order submit screen that only dismisses the dialog it was clicked
 * in, leaving the activity unchanged.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 提示框点击关闭
 */
class OrderSubmitDismissListener implements DialogInterface.OnClickListener {

	final OrderSubmitActivity activity;

	OrderSubmitDismissListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
