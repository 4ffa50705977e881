/*
 * Handles the 确定 button of the grid adapter's out-of-stock dialog by dismissing that dialog and
 * nothing else.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

class OutOfStockDismissListener implements DialogInterface.OnClickListener {
	final GoodsListGridAdapter owner;

	OutOfStockDismissListener(GoodsListGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
