/*
 * Caches the views of one order row: header texts, amount and fee texts, the two action buttons,
 * the payment notice and the goods container.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 1.0. 创建订单列表条目项目 ViewHolder class
 */
class OrderViewHolder {
	final OrderListAdapter owner;
	TextView time, storeName, orderSn, goodsCountText, amountText,
			shippingFeeText;
	Button rightButton, leftButton;
	TextView notice;
	LinearLayout goodsContainer;
	LinearLayout payInfo;

	OrderViewHolder(OrderListAdapter owner) {
		this.owner = owner;
	}
}
