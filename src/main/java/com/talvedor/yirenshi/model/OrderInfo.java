/*
 * Mutable record of one submitted order: delivery date and time slot, creation time, order number
 * and payment type. Each field has a getter and setter, and callers fill them in one by one.
 */
package com.talvedor.yirenshi.model;

/**
 * 刚提交的订单. Built by hand after the order is submitted.
 */
public class OrderInfo {

	/** 送货日期 */
	private String send_data;
	/** 送货时间段 */
	private String send_time;
	/** 下单时间 (秒) */
	private long add_time;
	private String order_sn;
	private int pay_type;

	public String getSend_data() {
		return send_data;
	}

	public void setSend_data(String send_data) {
		this.send_data = send_data;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public long getAdd_time() {
		return add_time;
	}

	/**
	 * Seconds, so a value from System.currentTimeMillis() must be divided by 1000 first.
	 */
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
}
