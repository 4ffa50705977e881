/*
 * Dialog button handler for BaseFragmentActivity screens that dismisses the dialog on any button
 * press and does nothing else.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

class BaseFragmentActivityDismissListener implements android.content.DialogInterface.OnClickListener {
	final BaseFragmentActivity activity;

	BaseFragmentActivityDismissListener(BaseFragmentActivity baseFragmentActivity) {
		activity = baseFragmentActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
