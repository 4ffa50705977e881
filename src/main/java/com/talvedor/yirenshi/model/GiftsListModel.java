/*
 * Wraps a list of GiftModel entries together with a double sum, extending BaseModel.
 */
package com.talvedor.yirenshi.model;

import java.util.ArrayList;
import java.util.List;

public class GiftsListModel extends BaseModel {
	
	private double sum;//赠品总金额
	/**
	 * Starts as an empty list, so getGiftsList returns non-null until setGiftsList replaces the
	 * list, possibly with null.
	 */
	private List<GiftModel> gifts_list =new ArrayList<GiftModel>();
	
	public List<GiftModel> getGiftsList() {
		return gifts_list;
	}
	
	@Override
	public String toString() {
		return "GiftsListModel [giftsList=" + gifts_list + ", sum=" + sum + "]";
	}

	public double getSum() {
		return sum;
	}

	public void setGiftsList(List<GiftModel> gifts_list) {
		this.gifts_list = gifts_list;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}
	
}
