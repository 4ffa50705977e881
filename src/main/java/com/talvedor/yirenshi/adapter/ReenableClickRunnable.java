package com.talvedor.yirenshi.adapter;

import android.view.View;

/**
 * Sets the given view clickable again when run and changes nothing else.
 */
class ReenableClickRunnable implements Runnable {

	private final View view;
	final /* synthetic */ GoodsGridAdapter owner;

	ReenableClickRunnable(GoodsGridAdapter this$0, View view) {
		owner = this$0;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
