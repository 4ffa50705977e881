/*
 * A task that makes one view clickable again when run. It also holds a reference to a goods grid
 * adapter.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

class ReenableClickRunnable implements Runnable {

	private final View view;
	final GoodsGridAdapter owner;

	ReenableClickRunnable(GoodsGridAdapter owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
