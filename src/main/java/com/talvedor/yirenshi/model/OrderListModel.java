/*
 * One order within a payment group: id, serial, store, amounts, payment code and its goods lines.
 * Amounts stay strings, so callers parse them before arithmetic, and a malformed value fails only
 * at parse time.
 */
package com.talvedor.yirenshi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单 (order_list item of an order group). Gson-built.
 */
public class OrderListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_sn;
	private String store_name;
	/** 数字文本 */
	private String order_amount;
	/** 数字文本 */
	private String shipping_fee;
	private String payment_code;
	private List<OrderExtendGoods> extend_order_goods;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getPayment_code() {
		return payment_code;
	}

	public List<OrderExtendGoods> getExtend_order_goods() {
		return extend_order_goods;
	}
}
