/*
 * Payment group with pay serial, total amount, creation time text and the orders paid together;
 * serializing it also serializes the nested OrderListModel and OrderExtendGoods lists.
 */
package com.talvedor.yirenshi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单组 (order_group_list item). Gson-built; passed in an Intent, so Serializable.
 */
public class OrderGroupListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pay_sn;
	/** 数字文本 */
	private String pay_amount;
	private String add_time_text;
	private List<OrderListModel> order_list;

	public String getPay_sn() {
		return pay_sn;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public String getAdd_time_text() {
		return add_time_text;
	}

	public List<OrderListModel> getOrder_list() {
		return order_list;
	}
}
