/*
 * Holds one gift rule tier on top of BaseModel's fields. It stores a rule id, an order price
 * threshold, an added count, a discount rate, the gift's goods id, image name and URL, stock,
 * goods URL and goods name. Every value is a string, and accessors only read and write them.
 */
package com.talvedor.yirenshi.model;

public class MansongGift extends BaseModel {
	
	/** 满送规则编号 */
	private String rule_id;
	/** 该等级满足的订单价格 */
	private String price;
	/** 赠送商品数量 */
	private String addcount;
	/** 顾客折扣比率 */
	private String disprice;
	/** 赠品的商品ID */
	private String goods_id;
	/** 赠品的封面图片设置 */
	private String goods_image;
	/** 赠品的图片URL */
	private String goods_image_url;
	/** 赠品的数量 */
	private String goods_storage;
	/** 赠品的商品URL */
	private String goods_url;
	/**满送的商品名称*/
	private String mansong_goods_name;
	/**
	 * Numeric values such as price, addcount and goods_storage are strings, so callers must parse
	 * them before doing arithmetic; a non-numeric value fails at that parse.
	 */
	public String getRule_id() {
		return rule_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_image() {
		return goods_image;
	}
	public String getGoods_image_url() {
		return goods_image_url;
	}
	public String getGoods_storage() {
		return goods_storage;
	}
	public String getGoods_url() {
		return goods_url;
	}
	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}
	public void setGoods_storage(String goods_storage) {
		this.goods_storage = goods_storage;
	}
	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}
    
	/**
	 * The threshold is text; for example, "100" must be parsed to a number before it is compared
	 * with an order total.
	 */
	public String getPrice() {
		return price;
	}
	public String getAddcount() {
		return addcount;
	}
	public String getDisprice() {
		return disprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setAddcount(String addcount) {
		this.addcount = addcount;
	}
	public void setDisprice(String disprice) {
		this.disprice = disprice;
	}
	@Override
	public String toString() {
		// Prints every field declared in this class, none from BaseModel.
		return "MansongGift [rule_id=" + rule_id + ", price=" + price
				+ ", addcount=" + addcount + ", disprice=" + disprice
				+ ", mansong_goods_name=" + mansong_goods_name + ", goods_id="
				+ goods_id + ", goods_image=" + goods_image
				+ ", goods_image_url=" + goods_image_url + ", goods_storage="
				+ goods_storage + ", goods_url=" + goods_url + "]";
	}
	public String getMansong_goods_name() {
		return mansong_goods_name;
	}
	public void setMansong_goods_name(String mansong_goods_name) {
		this.mansong_goods_name = mansong_goods_name;
	}
	
    

	
}
