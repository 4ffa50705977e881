package com.talvedor.yirenshi.adapter;

import android.view.View;

class ClickableResetTask implements Runnable {

	final GoodsGridAdapter2 owner;
	private final View view;

	ClickableResetTask(GoodsGridAdapter2 owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
