package com.talvedor.yirenshi.model;

import java.io.Serializable;

/**
 * 商品 (列表项). Gson-built, fields named as the JSON keys; passed in a Bundle, so Serializable.
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String goods_name;
	/** 价格, 数字文本 */
	private String goods_price;
	private String goods_image_url;
	/** 库存, 整数文本或空 */
	private String goods_storage;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public String getGoods_storage() {
		return goods_storage;
	}

	public void setGoods_storage(String goods_storage) {
		this.goods_storage = goods_storage;
	}
}
