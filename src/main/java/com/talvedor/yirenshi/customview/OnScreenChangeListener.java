/*
 * Callback receiving the page index a ScrollLayout has just snapped to.
 */
package com.talvedor.yirenshi.customview;

/**
 * ScrollLayout 翻页监听
 */
public interface OnScreenChangeListener {

	void onScreenChanged(int currentIndex);
}
