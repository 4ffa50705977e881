/*
 * Cancel handler for the sex change dialog, where sex is the value that was being asked for. A
 * request for 1 re-checks womanRadio, and a request for 2 re-checks manRadio. Any other value
 * changes neither button, and the dialog is dismissed in every case.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

/**
 * 点击取消
 */
class PersonalDataSexRadioListener implements DialogInterface.OnClickListener {

	final PersonalDataActivity activity;
	private final int sex;

	PersonalDataSexRadioListener(PersonalDataActivity activity, int sex) {
		this.activity = activity;
		this.sex = sex;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击取消将选项恢复为原来的选中状态
		if (sex  == 1) {
			activity.manRadio.setChecked(false);
			activity.womanRadio.setChecked(true);
		}
		if (sex == 2) {
			activity.manRadio.setChecked(true);
			activity.womanRadio.setChecked(false);
		}
		dialog.dismiss();
	}
}
