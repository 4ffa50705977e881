/*
 * Area id and name with getters only, so values come only from deserialization.
 */
package com.talvedor.yirenshi.model;

/**
 * 地区 (area_list item). Gson-built.
 */
public class Area {

	private String area_id;
	private String area_name;

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}
}
