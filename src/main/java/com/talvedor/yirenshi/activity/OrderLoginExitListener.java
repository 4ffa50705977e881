/*
 * Dialog button listener that dismisses the dialog, raises the app-wide cartNeedsReload flag and
 * then finishes the order login screen.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

import com.talvedor.yirenshi.common.App;

/**
 * 提示框点击确定后关闭页面
 */
class OrderLoginExitListener implements DialogInterface.OnClickListener {

	final OrderLoginActivity activity;

	OrderLoginExitListener(OrderLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The flag is set before finish, so it is already up by the time any other screen becomes
		// visible again.
		App.cartNeedsReload = true;
		activity.finish();
	}
}
