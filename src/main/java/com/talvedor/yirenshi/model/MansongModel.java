/*
 * Promotion record with id, name, gift limit and gift list, all read-only;
 * MansongItemClickListener reads the gifts to show their names.
 */
package com.talvedor.yirenshi.model;

import java.util.List;

/**
 * 满送活动 (list item). Gson-built.
 */
public class MansongModel {

	private String mansong_id;
	private String mansong_name;
	/** 最多可选赠品数 */
	private int max_add_num;
	private List<MansongGift> gifts;

	public String getMansong_id() {
		return mansong_id;
	}

	public String getMansong_name() {
		return mansong_name;
	}

	public int getMax_add_num() {
		return max_add_num;
	}

	public List<MansongGift> getGifts() {
		return gifts;
	}
}
