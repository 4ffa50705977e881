/*
 * One goods line of an order, with id, name, price, quantity and image URL, all kept as strings
 * behind getters only.
 */
package com.talvedor.yirenshi.model;

import java.io.Serializable;

/**
 * 订单中的商品 (extend_order_goods item). Gson-built.
 */
public class OrderExtendGoods implements Serializable {

	/**
	 * Serializable because these lines sit in OrderListModel, which travels inside a serialized
	 * OrderGroupListItem.
	 */
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String goods_name;
	private String goods_price;
	/** 数量, 数字文本 (used with setText) */
	private String goods_num;
	private String goods_image_url;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}
}
