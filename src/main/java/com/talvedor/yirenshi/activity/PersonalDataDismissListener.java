/*
 * Dialog button listener for the personal data screen that only dismisses the dialog it was
 * clicked in, leaving the activity unchanged.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 提示框点击关闭
 */
class PersonalDataDismissListener implements DialogInterface.OnClickListener {

	final PersonalDataActivity activity;

	PersonalDataDismissListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
