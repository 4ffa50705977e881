/*
 * Registers a new account with a phone number and an SMS code, then signs the user in and opens
 * the home screen. The steps are chained through HTTP request codes. 5001 requests the code and
 * starts a 60-second lockout of the code button. 1003 submits the form and stores the returned
 * login data. 2008 moves goods added to the cart before login onto the new account. 1015 fetches
 * the member profile before opening the home screen. InputValidator checks the input before both
 * the code request and the register request.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.btn_regist_authCode)
	Button authCodeButton;
	@ViewInject(R.id.btn_regist)
	Button registerButton;
	@ViewInject(R.id.edt_regist_phone)
	EditText phoneEdit;
	@ViewInject(R.id.edt_regist_authCode)
	EditText authCodeEdit;
	@ViewInject(R.id.edt_regist_password)
	EditText passwordEdit;
	@ViewInject(R.id.edt_password_again)
	EditText passwordAgainEdit;
	@ViewInject(R.id.edt_regist_name)
	EditText nameEdit;
	@ViewInject(R.id.rb_regist_man)
	RadioButton manRadio;
	@ViewInject(R.id.rb_regist_woman)
	RadioButton womanRadio;
	@ViewInject(R.id.tv_regist_protocol)
	TextView protocolText;

	private Context context;

	/**
	 * Seconds left before the code button can be used again. It is package-visible, so the
	 * countdown runnable and handler, which are given this activity, can reach it.
	 */
	int countdownSeconds = 60;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterCodeHandler(this);
	final static int MSG_COUNTDOWN_TICK = -1;
	final static int MSG_COUNTDOWN_END = -2;
	/**
	 * These values only select a branch in sendRequest. The HTTP replies are told apart by the
	 * separate codes 1003, 5001 and 1015 that onHttpResult switches on.
	 */
	private final static int REQUEST_REGISTER = 1; // 提交注册信息
	private final static int REQUEST_AUTH_CODE = 2; // 发送验证码
	private final static int REQUEST_USER_INFO = 3; // 获取用户信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initViewsAnnotation();
		context = this;
		initTitle();
	}

	private void initViewsAnnotation() {
		ViewUtils.inject(this);
	}

	@OnClick({ R.id.btn_regist_authCode, R.id.btn_regist,
			R.id.tv_regist_protocol })
	public void buttonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_regist_authCode:
			// An invalid phone number sends no request, so the countdown cannot start.
			if (InputValidator.validatePhone(phoneEdit.getText().toString(),
					context)) {
				sendRequest(REQUEST_AUTH_CODE);
			}
			break;
		case R.id.btn_regist:
			if (InputValidator.validateRegistration(phoneEdit.getText()
					.toString(), authCodeEdit.getText().toString(), passwordEdit
					.getText().toString(), passwordAgainEdit.getText()
					.toString(), context)) {
				sendRequest(REQUEST_REGISTER);
			}
			break;
		case R.id.tv_regist_protocol:
			openActivity(UserAgreementActivity.class);
			break;
		default:
			break;
		}
	}

	private void initTitle() {
		titleText.setText("注册");
	}

	private void sendRequest(int id) {
		RequestParams params = new RequestParams();
		switch (id) {
		case REQUEST_REGISTER:
			params.addBodyParameter("username", phoneEdit.getText().toString());
			params.addBodyParameter("code", authCodeEdit.getText().toString());
			params.addBodyParameter("password", passwordEdit.getText()
					.toString());
			params.addBodyParameter("password_confirm", passwordAgainEdit
					.getText().toString());
			// With neither sex button checked, member_sex is left out of the request.
			if (manRadio.isChecked()) {
				params.addBodyParameter("member_sex", "1");
			}
			if (womanRadio.isChecked()) {
				params.addBodyParameter("member_sex", "2");
			}
			params.addBodyParameter("true_name", nameEdit.getText().toString());
			Log.i("true_name", nameEdit.getText().toString());
			params.addBodyParameter("client", "android");
			request(1003, HttpMethod.POST,
					UrlConfig.URL_REGISTER, params, true, true);
			break;
		case REQUEST_AUTH_CODE:
			params.addBodyParameter("phone", phoneEdit.getText().toString());
			params.addBodyParameter("type", "REG");
			request(5001, HttpMethod.POST,
					UrlConfig.URL_GET_VALID_CODE, params, true, true);
			break;
		case REQUEST_USER_INFO:
			// Reads the login data stored by the 1003 reply, so it must only be sent after
			// registration succeeds.
			String param = "&phone="
					+ App.getInstance().getLoginData().getUsername();
			request(1015, HttpMethod.GET,
					UrlConfig.URL_MEMBER_INFO + param, null, true, true);
			break;
		default:
			break;
		}
	}

	/**
	 * @Description 开始倒计时
	 */
	private void startCountdown() {
		// The button is disabled and greyed before the thread starts, so further taps cannot start
		// a second countdown.
		authCodeButton.setClickable(false);
		authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_gray);
		new Thread(new RegisterCodeCountdownRunnable(RegisterActivity.this))
				.start();
	}

	@Override
	public void onHttpResult(int requestCode, Object result, HttpTask mhttpTask) {
		BaseModel baseModel;
		if (result != null) {
			baseModel = JsonUtil.parseBaseModel(result.toString());
			switch (requestCode) {
			case 1003:
				// 响应中含有登录密钥，不写入日志
				Log.i("---REGISTER---", "register response received");
				// Failure is detected by the word "error" anywhere in the raw response, and the
				// message shown is taken from the error field of datas.
				if (result.toString().contains("error")) { // 注册失败
					showToast(JsonUtil.toJsonObject(baseModel.getDatas())
							.optString("error"));
				} else {
					LoginData loginData = JsonUtil.fromJson(
							baseModel.getDatas().toString(), LoginData.class);
					// The login data must be stored first, because the cart transfer and the
					// profile request both read its key or username.
					App.getInstance().setLoginData(loginData);
					List<GoodsCart> list = App.getInstance().getGoodsCartList();
					// 如果未登录之前添加过商品到购物车中，则将对应的商品转移到此账号的购物车，同时删除暂时记录商品的变量
					if (list.size() > 0) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("key", App.getInstance()
								.getLoginData().getKey());
						// All cart items go in a single "id|num" list built by buildCartParam.
						params.addBodyParameter("cart_id", buildCartParam(list));
						request(2008, HttpMethod.POST,
								UrlConfig.URL_GET_CART_ID,
								params, false, false);
					} else {
						sendRequest(REQUEST_USER_INFO);
					}
				}
				break;
			case 5001: // 获取验证码
				Log.i("---DYNAMIC_CODE---", result.toString());
				baseModel = JsonUtil.parseBaseModel(result.toString());
				if (result.toString().contains("error")) {
					showToast(JsonUtil.toJsonObject(baseModel.getDatas())
							.optString("error"));
				} else {
					// Only a datas value of "1" starts the countdown; any other non-error reply
					// changes nothing on screen.
					if (baseModel.getDatas().equals("1")) {
						showToast("短信已发送，请查看您的手机");
						startCountdown();
					}
				}
				break;
			case 1015: // 获取登陆用户详细信息
				if (result.toString().contains("error")) {
					showToast("获取用户信息失败，请重新登录");
				} else {
					Log.i("注册成功后获取的用户信息", result.toString());
					Member member = JsonUtil.fromJson(JsonUtil
							.toJsonObject(baseModel.getDatas())
							.optString("member"), Member.class);
					App.getInstance().setMember(member);
					// The phone number typed on this screen is saved as the remembered username.
					UserPrefs.getInstance().setUsername(
							phoneEdit.getText().toString());
					showToast("登录成功");
					// Selects the first home tab before the home screen opens. This screen is then
					// finished, so pressing back does not return to registration.
					HomeActivity.targetTab = 0;
					openActivity(HomeActivity.class);
					finish();
				}
				break;
			case 2008:
				Log.i("debug", "登陆成功删除临时数据：" + result.toString());
				List<GoodsCart> list = App.getInstance().getGoodsCartList();
				// The profile request follows whatever the transfer outcome, so sign-in still
				// completes.
				if (list.size() > 0 && !result.toString().contains("error")) { // 转移失败时保留
					list.clear();
				}
				sendRequest(REQUEST_USER_INFO);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Joins cart entries as "goodsId|count" pairs separated by commas. For example, goods 5 with
	 * count 2 and goods 9 with count 1 give "5|2,9|1", and an empty list gives an empty string.
	 */
	private String buildCartParam(List<GoodsCart> list) {
		String param = "";
		for (GoodsCart cart : list) {
			if (param.isEmpty()) {
				param += cart.getGoods_id() + "|" + cart.getGoods_num();
			} else {
				param += "," + cart.getGoods_id() + "|" + cart.getGoods_num();
			}
		}
		return param;
	}
}
