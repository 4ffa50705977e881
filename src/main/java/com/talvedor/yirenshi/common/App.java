/*
 * Application subclass that holds state shared by all screens: static flags for cart, network and
 * startup behaviour, a shared HttpUtils, and per-session data such as login, member, addresses,
 * cart and checkout step. onCreate stores the running instance and initialises UserPrefs, which
 * setLoginData and getLoginData both need, so those must not run before onCreate. Login data is
 * written to preferences as JSON and read back from there when the field is empty.
 */
package com.talvedor.yirenshi.common;

import android.app.Application;

import com.lidroid.xutils.HttpUtils;
import com.talvedor.yirenshi.model.Address;
import com.talvedor.yirenshi.model.BuyStep1;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.Member;
import com.talvedor.yirenshi.model.OrderInfo;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	public static boolean networkAvailable = true;
	public static boolean cartChanged = false;
	public static boolean cartNeedsReload = false;
	
	public static boolean autoCheckUpdate = true;
	public static boolean autoGoHome = true;//自动进入主页
	
	private static App instance = null;
	private static HttpUtils httpUtils = null;
	private LoginData loginData = null;
	private Member member = null;
	private OrderInfo orderInfo;
	private List<Address> addressList = null;
	private List<GoodsCart> goodsCartList = null;
	private BuyStep1 buyStep1 = null;

	/**
	 * Returns the instance stored by onCreate. If this is called before onCreate, a new App is
	 * constructed and kept instead.
	 */
	public static App getInstance() {
		if (null == instance) {
			instance = new App();
		}
		return instance;
	}

	public static HttpUtils getHttpUtils() {
		if (null == httpUtils) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}
	
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
	
	
	public void setBuyStep1(BuyStep1 buyStep1) {
		this.buyStep1 = buyStep1;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
		UserPrefs.getInstance().setLoginData(JsonUtil.toJson(loginData));
	}

	/**
	 * The placeholder real name is written into the passed Member itself, so the caller's object
	 * changes too. A null member throws here.
	 */
	public void setMember(Member member) {
		this.member = member;
		if(member.getMember_truename()==null || member.getMember_truename().isEmpty()) {
			member.setMember_truename("请设置真实姓名");
		}
	}

	/** 设置当前的订单 */
	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public BuyStep1 getBuyStep1() {
		return buyStep1;
	}

	/** 
	 * 设置购物车列表
	 * @param goodsCartList 
	 */
	public void setGoodsCartList(List<GoodsCart> goodsCartList) {
		this.goodsCartList = goodsCartList;
	}
	
	/**
	 *  判断是否已经登陆(是否拿到了 用户key ? )
	 */
	public boolean isLoggedIn() {
		// Checks only the in-memory field, so data that getLoginData could still read from
		// preferences does not count until setLoginData runs.
		return loginData != null && null != loginData.getKey() && !loginData.getKey().isEmpty();
	}
	
	
	
	public List<Address> getAddressList() {
		return addressList;
	}

	public Member getMember() {
		return member;
	}

	

	public LoginData getLoginData() {
		if (null == loginData) {
			String str = UserPrefs.getInstance().getLoginData();
			if (!str.isEmpty()) {
				// The parsed object is returned but not stored, so every call made while the field
				// is null reads and parses the preferences again.
				return JsonUtil.fromJson(str, LoginData.class);
			}
		}
		return loginData;
	}

	/**
	 * 关闭程序<br/>
	 */
	public void exitApp() {
		ActivityStack.getInstance().finishAll();
		// Activities tracked by ActivityStack are finished first, then the process ends with
		// status 0.
		System.exit(0);
	}

	
	public List<GoodsCart> getGoodsCartList() {
		if(goodsCartList==null){
			goodsCartList = new ArrayList<GoodsCart>();
		}
		return goodsCartList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		UserPrefs.init(this);
	}
	

}
