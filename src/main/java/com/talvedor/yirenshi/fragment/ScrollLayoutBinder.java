/*
 * Attaches a data-load listener and a screen-change listener to a ScrollLayout and records the
 * layout's child count. Both listeners hold this binder, which is how they reach the home page
 * fragment.
 */
package com.talvedor.yirenshi.fragment;

import com.talvedor.yirenshi.customview.ScrollLayout;

class ScrollLayoutBinder {

	private int childCount;
	final HomePageFragment fragment;

	ScrollLayoutBinder(HomePageFragment homePageFragment) {
		fragment = homePageFragment;
	}

	private void onPageChanged(int i) {

	}

	public void bindScrollLayout(ScrollLayout layout) {
		childCount = layout.getChildCount();
		layout.setOnScreenChangeListenerDataLoad(new DataLoadScreenListener(this));
		layout.setOnScreenChangeListener(new ScreenChangeListener(this));

	}
}
