package com.talvedor.yirenshi.model;

/**
 * 送货时间段 (str_time item). Gson-built.
 */
public class StrTime {

	private String time;

	public String getTime() {
		return time;
	}
}
