/*
 * Dialog button handler that closes the dialog whichever button was pressed and takes no other
 * action.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

class BaseActivityDismissListener implements android.content.DialogInterface.OnClickListener {
	final BaseActivity activity;

	BaseActivityDismissListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
