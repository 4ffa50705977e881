/*
 * Second ScrollLayout page callback, called right after OnScreenChangeListener with the same
 * index.
 */
package com.talvedor.yirenshi.customview;

/**
 * ScrollLayout 翻页监听 (加载数据用)
 */
public interface OnScreenChangeListenerDataLoad {

	void onScreenChanged(int currentIndex);
}
