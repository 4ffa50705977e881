/*
 * Wraps a private SharedPreferences file that stores the username, password, auto-login flag,
 * login data and a temporary cart string. init must run once with a Context before getInstance,
 * which otherwise throws. The instance, preferences and editor are static, so all callers share
 * one editor. Each setter commits at once, and getters return "" or false for keys never written.
 */
package com.talvedor.yirenshi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description : App偏好设置
 */
public class UserPrefs {
	public static final String PREFS_NAME = "saveInfo";
	private static UserPrefs instance;
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password"; 
	private static final String KEY_AUTO_LOGIN = "isAutoLogin";
	private static final String KEY_LOGIN_DATA = "loginData";
	private static final String KEY_TEMP_GOODS_CART = "temporary_goodscart";

	/**
	 * Only init calls this, and it skips the call once an instance exists.
	 */
	private UserPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public static UserPrefs getInstance(){
		if (instance == null) {
			// There is no lazy creation here because building the instance needs a Context that
			// only init receives.
			throw new RuntimeException("please init first!");
		}
		return instance;
	}

	/**
	 * synchronized so that two concurrent first calls cannot both create an instance.
	 */
	public static synchronized void init(Context context) {
		if(instance == null) {
			instance = new UserPrefs(context);
		}
	}

	public void setUsername(String username) {
		editor.putString(KEY_USERNAME, username);
		// commit writes synchronously, so the write has finished by the time this method returns.
		editor.commit();
	}
	
	public void setAutoLogin(boolean isCheck){
		editor.putBoolean(KEY_AUTO_LOGIN, isCheck);
		editor.commit();
	}

	public String getUsername() {
		return prefs.getString(KEY_USERNAME, "");
	}

	public void setPassword(String password) {
		editor.putString(KEY_PASSWORD, password);
		editor.commit();
	}
	
	public String getPassword() {
		return prefs.getString(KEY_PASSWORD, "");
	}
	
	public void setLoginData(String loginData){
		editor.putString(KEY_LOGIN_DATA, loginData);
		editor.commit();
	}
	
	public void setTempGoodsCart(String tempGoodsCart){
		editor.putString(KEY_TEMP_GOODS_CART, tempGoodsCart);
		editor.commit();
	}
	
	public boolean isAutoLogin(){
		return prefs.getBoolean(KEY_AUTO_LOGIN, false);
	}
	
	public String getLoginData(){
		return prefs.getString(KEY_LOGIN_DATA, "");
	}
	
	public String getTempGoodsCart(){
		return prefs.getString(KEY_TEMP_GOODS_CART, "");
	}
}
