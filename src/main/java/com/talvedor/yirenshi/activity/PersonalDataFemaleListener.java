/*
 * Asks for confirmation before switching the member's sex to 2. A tap while the member's sex is
 * already 2 opens no dialog.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

/**
 * 点击女
 */
class PersonalDataFemaleListener implements View.OnClickListener {

	final PersonalDataActivity activity;

	PersonalDataFemaleListener(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(View v) {
		if (activity.member.getMember_sex() != 2)
			activity.showSexConfirmDialog(2);
	}
}
