/*
 * OK handler for the name edit dialog. An empty entry shows a toast and skips the dismiss call.
 * Otherwise the text is stored as the activity's newName, and the dialog is dismissed either way.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 点击修改姓名
 */
class PersonalDataNameListener implements DialogInterface.OnClickListener {

	final PersonalDataActivity activity;
	private final EditText input;

	PersonalDataNameListener(PersonalDataActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (input.getText().toString().isEmpty()) {
			activity.showToast("请输入您的姓名");
		} else {
			// 提交修改
			activity.newName = input.getText().toString();
			// An EDIT_NAME submission is sent only when the new name differs from the member's
			// current real name. An unchanged name just closes the dialog.
			if (!activity.newName.equals(activity.member.getMember_truename()))
				activity.submitEdit(PersonalDataActivity.EDIT_NAME);
			dialog.dismiss();
		}
	}
}
