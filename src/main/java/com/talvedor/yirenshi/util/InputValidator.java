/*
 * Checks phone numbers, passwords and verification codes against fixed regular expressions, and
 * chains those checks into form validators for login, registration, password change, code login
 * and contact details. Each validate method tests its fields in a fixed order, shows a short Toast
 * for the first problem and returns false. It returns true only when every check passes. The is*
 * methods show nothing and need a non-null string.
 */
package com.talvedor.yirenshi.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 输入验证
 */
public class InputValidator {
	
	/**
	 * 验证电话号码格式是否正确
	 */
	public static boolean isPhoneNumber(String phone) {
		boolean isPhone = false;
		// An optional prefix of 0, 86 or 17951, then an allowed three-digit head such as 138 or
		// 147, then exactly eight digits. Example: "13812345678" and "8613812345678" match.
		// "12012345678" fails because 120 is not an allowed head. "1381234567" fails because its
		// tail has only seven digits.
		String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
		Pattern pattern = Pattern.compile(regex);
		// Pattern.matcher throws NullPointerException on null, so the validate methods test for
		// null before calling here.
		Matcher matcher = pattern.matcher(phone);
		if (matcher.matches()) {
			isPhone = true;
		} else {
			isPhone = false;
		}
		return isPhone;
	}
	
	public static boolean validatePhone(String phone, Context context){
		boolean checked = false;
		// The null test comes first, so short-circuiting keeps length() from running on null. An
		// empty value stops here and never reaches isPhoneNumber.
		if (phone == null || phone == "" || phone.length() <= 0) {
			Toast.makeText(context, "请输入您的电话", Toast.LENGTH_SHORT).show();
		} else {
			if (!InputValidator.isPhoneNumber(phone)) {
				Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT).show();
			} else 
				checked = true;
		}
		return checked;
	}
	
	/**
	 * The phone is fully checked before the password, so a bad phone with a bad password shows
	 * only the phone message.
	 */
	public static boolean validatePhoneAndPassword(String phone, String password, Context context){
		boolean checked = false;
		if (phone == null || phone == "" || phone.length() <= 0) {
			Toast.makeText(context, "请输入您的电话", Toast.LENGTH_SHORT).show();
		} else {
			if (!InputValidator.isPhoneNumber(phone)) {
				Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				if (password == null || password == "" || password.length() <= 0) {
					Toast.makeText(context, "请输入您的密码", Toast.LENGTH_SHORT).show();
				} else{
					if (!InputValidator.isPassword(password)) {
						Toast.makeText(context, "密码格式不正确,6~20位数字或大小写字母", Toast.LENGTH_SHORT).show();
					} else{
						checked = true;
					}
				}
			}
		}
		return checked;
	}
	
	/**
	 * 验证修改密码输入
	 */
	public static boolean validatePasswordChange(String oldPassword, String password, String confirmPassword, Context context){
		// The order is: current password present and well formed, new password present and well
		// formed, new password differs from current, confirmation present, confirmation equals
		// new. With old "abc123" and new "abc123", it stops at the sameness check before the
		// confirmation is read.
		boolean checked = false;
		if (oldPassword == null || oldPassword == "" || oldPassword.length() <= 0) {
			Toast.makeText(context, "请输入当前密码", Toast.LENGTH_SHORT).show();
		} else {
			if (!InputValidator.isPassword(oldPassword)) {
				Toast.makeText(context, "当前密码格式不正确,6~20位数字或大小写字母", Toast.LENGTH_SHORT).show();
			} else {
				if (password == null || password == "" || password.length() <= 0) {
					Toast.makeText(context, "请输新入密码", Toast.LENGTH_SHORT).show();
				} else{
					if (!InputValidator.isPassword(password)) {
						Toast.makeText(context, "新密码格式不正确,6~20位数字或大小写字母", Toast.LENGTH_SHORT).show();
					} else {
						if (oldPassword.equals(password)) {
							Toast.makeText(context, "新密码与当前密码相同,请重新输入", Toast.LENGTH_SHORT).show();
						} else if (confirmPassword == null || confirmPassword == "" || confirmPassword.length() <= 0) {
							Toast.makeText(context, "请再次输入新密码", Toast.LENGTH_SHORT).show();
						} else {
							if (!password.equals(confirmPassword)) {
								Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
							} else{
								checked = true;
							}
						}
					}
				}
			}
		}
		return checked;
	}
	
	/**
	 * 验证注册输入
	 */
	public static boolean validateRegistration(String phone, String verifyCode, String password, String confirmPassword, Context context){
		// Runs the phone and six-digit code checks of validatePhoneAndCode, then the password
		// format check and confirmation match. The first failure ends the chain.
		boolean checked = false;
		if (phone == null || phone == "" || phone.length() <= 0) {
			Toast.makeText(context, "请输入您的电话", Toast.LENGTH_SHORT).show();
		} else {
			if (!InputValidator.isPhoneNumber(phone)) {
				Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				if (verifyCode == null || verifyCode == "" || verifyCode.length() <= 0) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else{
					if (!InputValidator.isVerifyCode(verifyCode)) {
						Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
					} else {
						if (password == null || password == "" || password.length() <= 0) {
							Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
						} else {
							if (!InputValidator.isPassword(password)) {
								Toast.makeText(context, "密码格式不正确,6~20位数字或大小写字母", Toast.LENGTH_SHORT).show();
							} else {
								if (confirmPassword == null || confirmPassword == "" || confirmPassword.length() <= 0) {
									Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
								} else {
									if (!password.equals(confirmPassword)) {
										Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
									} else{
										checked = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return checked;
	}
	
	/**
	 * 密码数字,字母6~20位
	 */
	public static boolean isPassword(String value) {
		boolean isPassword = false;
		// Letters and digits only, 6 to 20 characters. "abc123" passes; "abc12" (five characters)
		// and "abc 123" (contains a space) fail.
		String regex = "^[0-9a-zA-Z]{6,20}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(value);
		if (matcher.matches()) {
			isPassword = true;
		} else {
			isPassword = false;
		}
		return isPassword;
	}
	
	public static boolean validatePhoneAndCode(String phone, String verifyCode, Context context){
		// Checks the phone, then the code. A code of "12345" gets the format message, not the
		// empty-field message.
		boolean checked = false;
		if (phone == null || phone == "" || phone.length() <= 0) {
			Toast.makeText(context, "请输入您的电话", Toast.LENGTH_SHORT).show();
		} else {
			if (!InputValidator.isPhoneNumber(phone)) {
				Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				if (verifyCode == null || verifyCode == "" || verifyCode.length() <= 0) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else{
					if (!InputValidator.isVerifyCode(verifyCode)) {
						Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
					} else {
						checked = true;
					}
				}
			}
		}
		return checked;
	}
	
	/**
	 * 请确认联系人信息
	 */
	public static boolean validateContactInfo(String trueName, String mobPhone, String address, Context context){
		// Starts true and is cleared on each failure. Unlike the other validators, a bad phone
		// format does not stop the address check.
		boolean checked = true;
		if (trueName == null || trueName == "" || trueName.length() <= 0) {
			Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_SHORT).show();
			checked = false;
		} else {
			if (mobPhone == null || mobPhone == "" || mobPhone.length() <= 0) {
				Toast.makeText(context, "请输入您的电话", Toast.LENGTH_SHORT).show();
				checked = false;
			} else {
				// isPhone holds the format result so the address check still runs. With a bad
				// phone and an empty address, both Toasts appear and false is returned.
				boolean isPhone = true;
				if (!InputValidator.isPhoneNumber(mobPhone)) {
					Toast.makeText(context, "电话格式不正确", Toast.LENGTH_SHORT).show();
					isPhone = false;
				}
				if (address == null || address == "" || address.length() <= 0) {
					Toast.makeText(context, "请输入您的详细地址", Toast.LENGTH_SHORT).show();
					checked = false;
				} else {
					// Reached only with a non-empty address, so the result then depends only on
					// the earlier phone format check.
					if (isPhone) {
						checked = true;
					} else {
						checked = false;
					}
				}
			}
		}
		return checked;
	}
	
	/**
	 * 验证码6位数字
	 */
	public static boolean isVerifyCode(String value) {
		boolean isVerifyCode = false;
		// Exactly six digits: "012345" passes, while "12345" and "12345a" fail.
		String regex = "^[0-9]{6}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(value);
		if (matcher.matches()) { 
			isVerifyCode = true;
		} else {
			isVerifyCode = false;
		}
		return isVerifyCode;
	}
}
