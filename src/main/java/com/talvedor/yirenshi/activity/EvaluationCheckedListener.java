/*
 * Copies the checkbox state into the activity's anonymous flag on every change, so the flag
 * follows the box after each toggle.
 */
package com.talvedor.yirenshi.activity;

import android.widget.CompoundButton;

class EvaluationCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final EvaluationActivity activity;

	EvaluationCheckedListener(EvaluationActivity evaluationActivity) {
		activity = evaluationActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.anonymous = isChecked;
	}
}
