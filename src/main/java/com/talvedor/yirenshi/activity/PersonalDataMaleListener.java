/*
 * Asks for confirmation before switching the member's sex to 1. A tap while the member's sex is
 * already 1 opens no dialog.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

/**
 * 点击男
 */
class PersonalDataMaleListener implements View.OnClickListener {

	final PersonalDataActivity activity;

	PersonalDataMaleListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(View v) {
		if (activity.member.getMember_sex() != 1)
			activity.showSexConfirmDialog(1);
	}
}
