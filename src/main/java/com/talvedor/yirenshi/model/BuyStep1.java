/*
 * Holds the data for the first buy step of one store. This covers freight and its hash, the store
 * goods total, a voucher list, the goods list, store id and name, and an offline-pay flag. It also
 * holds cart ids, invoice content, a balance-use flag, a freight message, a VAT hash, and delivery
 * date and time options. All members are plain accessors, except the cart flag, which is fixed at
 * "1".
 */
package com.talvedor.yirenshi.model;

import java.util.List;

public class BuyStep1 extends BaseModel {

	/**
	 * Money amounts are doubles, so adding them can give binary fractions; for example, 0.1 + 0.2
	 * yields 0.30000000000000004.
	 */
	private double freight;//整单运费用
	private String freight_hash;//当前运费核对码
	private double store_goods_total;
	/**
	 * Starts as an empty string rather than null, so reading it before any set never returns null.
	 */
	private String store_voucher_list="";//店铺代金券列表
	/**
	 * Stays null until setGoods_list is called, so callers iterating it need a null check first.
	 */
	private List<Goods> goods_list;//商品列表
	/**
	 * The store id is an int here, while GiftModel keeps its store id as a String.
	 */
	private int store_id;	//商家ID
	private String store_name;	//商家名称
	private String ifshow_offpay;//是否允许货到付款
	private String cartIds;	//购物车ID

	/**
	 * Final and without a setter, so every instance reports the cart flag as "1".
	 */
	private final String ifcart="1";	//是否是购物车
	private String inv_info_content;//发票内容
	private String available_predeposit;//是否使用余额支付
	private String freight_message;//配送方式
	private String vat_hash;//发票号码哈希串
	private String str_date;//配送日期列表
	/**
	 * Time options are a list of StrTime, while the dates are a single string; nothing here links
	 * entries of one to the other.
	 */
	private List<StrTime> str_time_list;//配送时间类表
	public double getFreight() {
		return freight;
	}
	public String getFreight_hash() {
		return freight_hash;
	}
	public double getStore_goods_total() {
		return store_goods_total;
	}
	public String getStore_voucher_list() {
		return store_voucher_list;
	}
	public List<Goods> getGoods_list() {
		return goods_list;
	}
	public int getStore_id() {
		return store_id;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getCartIds() {
		return cartIds;
	}
	/**
	 * Returns the literal "1" instead of reading the field; both hold the same value.
	 */
	public String getIfcart() {
		return "1";
	}
	public void setFreight(double freight) {
		this.freight = freight;
	}
	public void setFreight_hash(String freight_hash) {
		this.freight_hash = freight_hash;
	}
	public void setStore_goods_total(double store_goods_total) {
		this.store_goods_total = store_goods_total;
	}
	public void setStore_voucher_list(String store_voucher_list) {
		this.store_voucher_list = store_voucher_list;
	}
	public void setGoods_list(List<Goods> goods_list) {
		this.goods_list = goods_list;
	}
	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public void setCartIds(String cartIds) {
		this.cartIds = cartIds;
	}
	public String getAvailable_predeposit() {
		return available_predeposit;
	}
	public void setAvailable_predeposit(String available_predeposit) {
		this.available_predeposit = available_predeposit;
	}
	public String getFreight_message() {
		return freight_message;
	}
	public void setFreight_message(String freight_message) {
		this.freight_message = freight_message;
	}
	public String getInv_info_content() {
		return inv_info_content;
	}
	public void setInv_info_content(String inv_info_content) {
		this.inv_info_content = inv_info_content;
	}
	public String getVat_hash() {
		return vat_hash;
	}
	public void setVat_hash(String vat_hash) {
		this.vat_hash = vat_hash;
	}
	public String getStr_date() {
		return str_date;
	}
	public void setStr_date(String str_date) {
		this.str_date = str_date;
	}
	public void setStr_time_list(List<StrTime> str_time_list) {
		this.str_time_list = str_time_list;
	}
	public List<StrTime> getStr_time_list() {
		return str_time_list;
	}
	public String getIfshow_offpay() {
		return ifshow_offpay;
	}
	public void setIfshow_offpay(String ifshow_offpay) {
		this.ifshow_offpay = ifshow_offpay;
	}
	
	
}
