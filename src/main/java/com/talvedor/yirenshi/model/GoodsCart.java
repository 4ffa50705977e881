/*
 * Cart line holding goods id, name, image URL, unit price and quantity. cart_id has only a getter,
 * while every other field also has a setter, so a line can be built in code as well as parsed.
 */
package com.talvedor.yirenshi.model;

/**
 * 购物车商品. Gson-built from cart_list and from the guest cart saved as JSON.
 */
public class GoodsCart {

	private String cart_id;
	private String goods_id;
	private String goods_name;
	private String goods_image_url;
	/**
	 * A number here, unlike the text prices in Goods and the order models, so it can be used in
	 * arithmetic directly.
	 */
	private double goods_price;
	private int goods_num;

	public String getCart_id() {
		return cart_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	public double getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
}
