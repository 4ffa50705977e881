/*
 * Runnable that makes the given view clickable again when it runs, for instance after a delay that
 * blocked repeat taps.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

class ClickableResetTask implements Runnable {

	final GoodsListGridAdapter owner;
	private final View view;

	ClickableResetTask(GoodsListGridAdapter owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
