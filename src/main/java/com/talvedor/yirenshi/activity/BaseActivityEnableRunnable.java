/*
 * Makes the given view clickable again when run, so it can be posted to re-enable a view later.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

class BaseActivityEnableRunnable implements Runnable {
	private final View view;
	final BaseActivity activity;

	BaseActivityEnableRunnable(BaseActivity baseActivity, View view) {
		activity = baseActivity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);

	}

}
