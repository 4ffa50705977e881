/*
 * Holds one sale log entry, with an add time, a buyer name and a quantity string; an 11-character
 * buyer name is masked on read.
 */
package com.talvedor.yirenshi.model;

public class GoodsSaleLog extends BaseModel {
	private long add_time;
	private String buyer_name;
	private String goods_num;
	public long getAdd_time() {
		return add_time;
	}
	public String getBuyer_name() {
		// 11位手机号中间四位打码
		if(buyer_name!=null&&buyer_name.length()==11){
			// Overwrites the field with the masked form; for example, 13900001111 becomes
			// 139****1111. The raw name is therefore gone after the first read.
			buyer_name= buyer_name.substring(0, 3) + "****" + buyer_name.substring(7, 11);
		}
		return buyer_name;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	
	
}
