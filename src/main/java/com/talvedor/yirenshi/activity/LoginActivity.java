/*
 * Signs a user in, either with phone and password or with phone and SMS code, then finishes with
 * RESULT_OK once the member profile has loaded. buttonClick switches which form is shown and
 * validates input; performRequest then builds the POST or GET call and tags it with a request
 * code. onHttpResult dispatches each reply on that code. Both login replies go through
 * handleLoginResponse, which saves preferences, stores LoginData in App, and then starts the cart
 * transfer (2008) and the member-info fetch (1015). Only the 1015 reply closes the screen, and
 * that fetch reads the LoginData stored just before it.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.Member;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import java.util.List;

public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;

	@ViewInject(R.id.tv_right)
	TextView rightText;

	@ViewInject(R.id.rb_login_account)
	RadioButton accountRadio;
	@ViewInject(R.id.rb_login_dynamicCode)
	RadioButton dynamicCodeRadio;
	@ViewInject(R.id.ll_login_account)
	LinearLayout accountLayout;

	@ViewInject(R.id.ll_login_dynamicCode)
	LinearLayout dynamicCodeLayout;
	@ViewInject(R.id.btn_login)
	Button loginButton;
	@ViewInject(R.id.cb_auto_login)
	CheckBox autoLoginCheck;
	@ViewInject(R.id.tv_forget_password)
	TextView forgetPasswordText;

	@ViewInject(R.id.edt_account_phone)
	EditText accountPhoneEdit;
	@ViewInject(R.id.edt_account_password)
	EditText accountPasswordEdit;

	// 登录页面动态密码
	@ViewInject(R.id.edt_dynamicCode_phone)
	EditText dynamicPhoneEdit;
	@ViewInject(R.id.edt_dynamicCode_authCode)
	EditText authCodeEdit;
	@ViewInject(R.id.btn_dynamicCode_authCode)
	Button authCodeButton;
	
	/**
	 * Assigned in onCreate and used as the context for the validators and for the forgot-password
	 * intent, so it is null before onCreate runs.
	 */
	private Context hostContext;

	/**
	 * Selectors passed to performRequest; each one picks an endpoint, a parameter set and a
	 * request code in its switch.
	 */
	private static final int TYPE_NONE 		= 0;
	private static final int TYPE_ACCOUNT 	= 1;
	private static final int TYPE_PHONE 	= 1;
	private static final int TYPE_AUTH_CODE = 2;
	private static final int TYPE_SEND_CODE = 3;
	private static final int TYPE_USER_INFO = 4;
	
	/**
	 * Fills both phone fields with the saved username, so either login mode opens with the last
	 * account. Also restores the auto-login checkbox from preferences.
	 */
	private void initViews() {
		titleText.setText("登录");
		rightText.setText("注册");
		rightText.setVisibility(View.VISIBLE);
		
		accountPhoneEdit.setText(UserPrefs.getInstance().getUsername());
		dynamicPhoneEdit.setText(UserPrefs.getInstance().getUsername());

		autoLoginCheck.setChecked(UserPrefs.getInstance().isAutoLogin());
	}
	
	/**
	 * Joins cart entries as "id|num" separated by commas. For example, goods 12 with quantity 2
	 * and goods 30 with quantity 1 give "12|2,30|1". An empty list gives "", and the isEmpty test
	 * is what keeps a comma off the first entry.
	 */
	private String buildCartParam(List<GoodsCart> goodsCartList) {
		String cartParam = "";
		for (GoodsCart goodsCart : goodsCartList) {
			if (cartParam.isEmpty()) {
				cartParam += goodsCart.getGoods_id() + "|"	+ goodsCart.getGoods_num();
			} else {
				cartParam += "," + goodsCart.getGoods_id() + "|" + goodsCart.getGoods_num(); 
			}
		}
		return cartParam;
	}
	
	// PHP发送LOGIN请求
	private void performRequest(int requestType) {
		String url = null;
		RequestParams params = new RequestParams();
		
		switch (requestType) {
		case TYPE_ACCOUNT:
			url = UrlConfig.URL_LOGIN;
			params.addBodyParameter("username", accountPhoneEdit.getText().toString());
			params.addBodyParameter("password", accountPasswordEdit.getText().toString());
			params.addBodyParameter("client"  , "android");
			request(1001, HttpRequest.HttpMethod.POST, url, params, true, true);
			break;
		case TYPE_AUTH_CODE:
			// 判断密码是否正确
			url = UrlConfig.URL_PHONE_LOGIN;
			params.addBodyParameter("user_phone", dynamicPhoneEdit.getText().toString());
			params.addBodyParameter("code"      , authCodeEdit.getText().toString());
			params.addBodyParameter("client"    , "android");
			request(1002, HttpRequest.HttpMethod.POST, url, params, true, true);
			break;
		case TYPE_SEND_CODE:
			url = UrlConfig.URL_GET_VALID_CODE;
			params.addBodyParameter("phone", dynamicPhoneEdit.getText().toString());
			params.addBodyParameter("type" , "LOGIN");
			request(5001, HttpRequest.HttpMethod.POST, url, params, true, true);
			break;
		case TYPE_USER_INFO:
			// 获取用户信息
			String phone_str = "&phone=" + App.getInstance().getLoginData().getUsername();
			request(1015, HttpRequest.HttpMethod.GET, UrlConfig.URL_MEMBER_INFO + phone_str, null, true, true);
			break;
		default:
			break;
		}
	}
	
	// 处理两种登录 正常密码登录 和 短信验证码登录
	private void handleLoginResponse(Object result) {
		BaseModel baseModel = JsonUtil.parseBaseModel(result.toString());
		// Any response whose raw text contains "error" counts as a failure; the message shown is
		// then read from the "error" field of datas.
		if (result.toString().contains("error")) {
			showToast(JsonUtil.toJsonObject(baseModel.getDatas()).optString(
					"error"));
		} else {
			// Runs before the reply is parsed, so the username and auto-login choice are saved on
			// every response without "error".
			saveLoginSettings(); // 保存自动登录等设置
			
			// 加载登录信息
			LoginData loginData = JsonUtil.fromJson(baseModel.getDatas().toString(), LoginData.class);
			App.getInstance().setLoginData(loginData);
			
			// 本地购物车的商品信息添加到服务端帐号
			List<GoodsCart> goodsCartList = App.getInstance().getGoodsCartList();
			// The cart is sent only when the local cart holds items. The local list is cleared
			// later, in the 2008 reply, and only if that reply has no "error", so a failed
			// transfer keeps the items.
			if (goodsCartList.size() > 0) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("key", loginData.getKey());
				params.addBodyParameter("cart_id", buildCartParam(goodsCartList));
				request(2008, HttpRequest.HttpMethod.POST, UrlConfig.URL_GET_CART_ID, params, false, false);
			}
			// The member-info fetch is issued right away, without waiting for the cart-transfer
			// reply.
			performRequest(TYPE_USER_INFO);
		}
	}
	
	private void saveLoginSettings() {
		// 保存登陆的账号 用于下次登陆直接使用
		UserPrefs.getInstance().setUsername(accountPhoneEdit.getText().toString());
		// The checkbox is visible only in password mode (see buttonClick), so a code login turns
		// auto-login off even if the box was left checked.
		if (autoLoginCheck.isChecked() && autoLoginCheck.getVisibility() == View.VISIBLE) { // 仅密码登录
			// 保存登陆密码 用于自动登陆
			UserPrefs.getInstance().setPassword(accountPasswordEdit.getText().toString());
			UserPrefs.getInstance().setAutoLogin(true);
		} else {
			UserPrefs.getInstance().setAutoLogin(false);
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginCodeHandler(this);
	
	int countdownSeconds = 60;
	
	/**
	 * Greys out and disables the code button, then runs the countdown on a new thread; this method
	 * does not re-enable the button.
	 */
	private void startCountdown() {
		authCodeButton.setClickable(false);
		authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_gray);
		new Thread(new LoginCodeCountdownRunnable(this)).start();
	}

	@Override
	public void onHttpResult(int type, Object result, HttpTask task) {
		// A null result is dropped silently, with no toast.
		if (result != null) {
			final BaseModel baseModel = JsonUtil.parseBaseModel(result.toString());
			switch (type) {
			case 1001:// 账号登录
				Log.i("---account---", result.toString());
				handleLoginResponse(result);
				break;
			case 1002:// 验证码登录
				Log.i("---login  authCode---", result.toString());
				handleLoginResponse(result);
				break;
			case 5001:// 发送验证码
				Log.i("---DYNAMIC_CODE---", result.toString());
				if (result.toString().contains("error")) {
					showToast(JsonUtil.toJsonObject(baseModel.getDatas()).optString("error"));
				} else {
					// A toast and the countdown start only when datas is exactly "1"; any other
					// reply without "error" does nothing.
					if (baseModel.getDatas().equals("1")) {
						showToast("短信已发送，请查看您的手机");
						startCountdown();
					}
				}
				break;
			case 2008:// 添加本地购物车商品到用户购物车
				Log.i("cart", "登陆成功删除临时数据：" + result.toString());
				List<GoodsCart> goodsCartList = App.getInstance().getGoodsCartList();
				if (goodsCartList.size() > 0 && !result.toString().contains("error")) { // 转移失败时保留
					goodsCartList.clear();
				}
				break;
			case 1015:// 用户信息
				// On failure the activity stays open, although LoginData was already stored in App
				// by handleLoginResponse.
				if (result.toString().contains("error")) {// 获取用户信息失败
					showToast("获取用户信息失败，请重新登录");
				} else {// 获取用户信息成功
					Log.i("登录成功后获取的用户信息",result.toString());
					// The member is parsed from the "member" field nested inside datas.
					Member member = JsonUtil.fromJson(
							JsonUtil.toJsonObject(baseModel.getDatas()).optString("member"),
							Member.class);
					App.getInstance().setMember(member);
                    showToast("登录成功");
					// RESULT_OK is what tells the caller the login finished.
					setResult(Activity.RESULT_OK);
					LoginActivity.this.finish();
				}
				break;
			default:
				break;
			}
		}
	}
	
	@OnClick({R.id.rb_login_account, R.id.rb_login_dynamicCode, R.id.btn_dynamicCode_authCode, R.id.tv_register, R.id.tv_right, R.id.btn_login, R.id.tv_forget_password})
	public void buttonClick(View view) {
		
		switch (view.getId()) {
		case R.id.rb_login_account: // 登录方式：密码登录
			accountLayout.setVisibility(View.VISIBLE);
			dynamicCodeLayout.setVisibility(View.GONE);
			autoLoginCheck.setVisibility(View.VISIBLE);
			forgetPasswordText.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_login_dynamicCode: // 登录方式：验证码登录
			accountLayout.setVisibility(View.GONE);
			dynamicCodeLayout.setVisibility(View.VISIBLE);
			autoLoginCheck.setVisibility(View.GONE);
			forgetPasswordText.setVisibility(View.GONE);
			break;
		case R.id.btn_dynamicCode_authCode: // 获取验证码
			// 输入的手机号码格式正确
			String phoneString = dynamicPhoneEdit.getText().toString();
			if (InputValidator.validatePhone(phoneString, hostContext)) {
				performRequest(TYPE_SEND_CODE);
			}
			break;
		case R.id.btn_login:// 点击登录
			// 密码登录
			if (accountRadio.isChecked()) {
				if (InputValidator.validatePhoneAndPassword(accountPhoneEdit.getText().toString(), accountPasswordEdit.getText().toString(), hostContext))
					performRequest(TYPE_ACCOUNT);
			}
			
			if (dynamicCodeRadio.isChecked()) {
				if (InputValidator.validatePhoneAndCode(dynamicPhoneEdit.getText().toString(), authCodeEdit.getText().toString(), hostContext))
					performRequest(TYPE_AUTH_CODE);
			}
			
			break;
		case R.id.tv_forget_password:// 点击忘记密码
			// Request code 1005 is matched in onActivityResult to show the password-reset toast.
			startActivityForResult(new Intent(hostContext, ForgetPswActivity.class), 1005);
			break;
		case R.id.tv_right:// 点击注册
			openActivity(RegisterActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
			showToast("重置密码成功,请重新登录");
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back also reports RESULT_OK, the same code used after a successful login.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before initViews, because the injected view fields are null until this call.
		ViewUtils.inject(this);
		
		hostContext = this;
		
		initViews();
	}
}
