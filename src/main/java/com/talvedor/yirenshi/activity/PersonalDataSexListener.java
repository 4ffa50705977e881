/*
 * Confirm handler for the sex change dialog. It copies the value captured at construction into the
 * activity's sex field before asking the activity to submit an EDIT_SEX edit, then dismisses the
 * dialog.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 点击Ok
 */
class PersonalDataSexListener implements DialogInterface.OnClickListener {

	final PersonalDataActivity activity;
	private final int sex;

	PersonalDataSexListener(PersonalDataActivity activity, int sex) {
		this.activity = activity;
		this.sex = sex;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击OK直接提交修改
		activity.sex = sex;
		activity.submitEdit(PersonalDataActivity.EDIT_SEX);
		dialog.dismiss();
	}
}
