/*
 * Makes the given view clickable again when run, so posting it later restores a view that was made
 * unclickable.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

class BaseFragmentActivityEnableRunnable implements Runnable {
	private final View view;
	final BaseFragmentActivity activity;

	BaseFragmentActivityEnableRunnable(BaseFragmentActivity baseFragmentActivity, View view) {
		activity = baseFragmentActivity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);

	}

}
