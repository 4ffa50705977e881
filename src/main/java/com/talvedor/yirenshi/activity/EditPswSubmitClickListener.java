/*
 * On click, reads the old, new and repeated new password fields.
 * InputValidator.validatePasswordChange decides whether they pass, and only then does the activity
 * send the change-password request.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

import com.talvedor.yirenshi.util.InputValidator;

class EditPswSubmitClickListener implements View.OnClickListener {
	final EditPswActivity activity;

	EditPswSubmitClickListener(EditPswActivity editPswActivity) {
		activity = editPswActivity;
	}

	@Override
	public void onClick(View v) {
		String oldPsw = activity.edtOldPsw.getText().toString();
		String newPsw = activity.edtNewPsw.getText().toString();
		String rePsw = activity.edtNewPswAgain.getText().toString();
		if (!InputValidator.validatePasswordChange(oldPsw, newPsw,
				rePsw, activity.context)) {
			return;
		}
		activity.sendRequest(EditPswActivity.STEP_CHANGE_PASSWORD);

	}

}
