/*
 * Member profile with username, real name, phone and sex code, each having a getter and setter.
 */
package com.talvedor.yirenshi.model;

/**
 * 会员信息. Gson-built from datas.member.
 */
public class Member {

	private String member_name;
	private String member_truename;
	private String member_phone;
	/** 1 男, 2 女 */
	private int member_sex;

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_truename() {
		return member_truename;
	}

	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public int getMember_sex() {
		return member_sex;
	}

	public void setMember_sex(int member_sex) {
		this.member_sex = member_sex;
	}
}
