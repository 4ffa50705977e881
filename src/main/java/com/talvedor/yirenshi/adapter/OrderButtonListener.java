/*
 * Receives clicks from order row buttons, each tagged with its row position.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

/**
 * 按钮点击监听器
 * 
 */
public interface OrderButtonListener {

	public void onOrderButtonClick(View v);
}
