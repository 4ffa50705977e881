/*
 * Runs ordering for a user who is not logged in. A phone number gets a one-time code, that code
 * logs the user in, and then a chain of HTTP calls follows, each started from onHttpResult when
 * the previous answer arrives. The chain is send-code (5001), no-login (1016), cart transfer
 * (2008, only when the local cart has items), member info (1015) and buy step one (1018).
 * requestStep builds each request's parameters, and the integer flag given to request comes back
 * in onHttpResult to pick the branch. cartIds carries the server cart ids from the transfer step
 * into buy step one and into the stored BuyStep1.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talvedor.yirenshi.model.BuyStep1;
import com.talvedor.yirenshi.model.GoodsCart;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.Member;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import java.util.List;

/**
 * 描述:提交订单时填写电话号码获取验证码  暂未登录用户
 */
public class OrderLoginActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_right)
	TextView rightView;
	@ViewInject(R.id.edt_submit_login_phone)
	EditText phoneEdit;
	@ViewInject(R.id.btn_submit_login_authCode)
	Button authCodeButton;
	@ViewInject(R.id.edt_submit_login_authCode)
	EditText authCodeEdit;
	@ViewInject(R.id.btn_submit_nologin)
	Button noLoginButton;
	private Context context;
	/**
	 * Parsed answer of buy step one, kept so it can receive the cart ids and be stored in App.
	 */
	protected BuyStep1 buyStep;
	/**
	 * Server cart ids read from the 2008 answer. They stay null when the transfer step is skipped
	 * because the local cart was empty.
	 */
	private String cartIds;
	/**
	 * Step codes read only by requestStep to pick a branch; they are separate from the request
	 * flags passed to request.
	 */
	private static final int STEP_SEND_CODE = 1;
	private static final int STEP_NOLOGIN = 2;
	private static final int STEP_BUY = 3;
	private static final int STEP_MEMBER_INFO = 4;

	private static final int STATUS_ERROR = -1;
	private static final int STATUS_TIMEOUT = -2;

	int countdown = 60;

	/**
	 * Builds a fresh parameter set for each call and fires one request; an unknown step value
	 * sends nothing.
	 */
	private void requestStep(int step) {
		RequestParams params = new RequestParams();
		switch (step) {
		case STEP_SEND_CODE:
			params.addBodyParameter("phone", phoneEdit.getText().toString());
			params.addBodyParameter("type", "NOLOGIN");
			request(5001, HttpMethod.POST, UrlConfig.URL_GET_VALID_CODE, params, true, true);
			break;
		case STEP_NOLOGIN:
			List<GoodsCart> cartList = App.getInstance().getGoodsCartList();
			String cartId = buildCartParam(cartList);
			params.addBodyParameter("username", phoneEdit.getText().toString());
			params.addBodyParameter("code", authCodeEdit.getText().toString());
			params.addBodyParameter("client", "android");
			// The local cart goes along as goods-id|count pairs, so the login also carries the
			// goods being ordered.
			params.addBodyParameter("cart_id", cartId);
			request(1016, HttpMethod.POST, UrlConfig.URL_NO_LOGIN, params, true, true);
			break;

		case STEP_BUY:
			// Reads login data from App, so this step and member info can only run after the 1016
			// answer has stored it.
			params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
			params.addBodyParameter("ifcart", "1");
			params.addBodyParameter("cart_id", cartIds);
			request(1018, HttpMethod.POST, UrlConfig.URL_BUY_STEP1, params, true, true);
			break;

		case STEP_MEMBER_INFO:
			// Member info is a GET with the username appended to the query string and no body.
			String tail = "&phone=" + App.getInstance().getLoginData().getUsername();
			request(1015, HttpMethod.GET, UrlConfig.URL_MEMBER_INFO + tail, null, true, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Joins each item as goods id, a bar and quantity, separated by commas. Items (12, 2) and (7,
	 * 1) give "12|2,7|1", and an empty list gives "".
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

	private void initTitle() {
		titleView.setText("填写订购人信息");
		rightView.setText("登录");
		rightView.setVisibility(View.GONE);
	}

	/**
	 * Each button validates its input first; when InputValidator rejects it, no request is sent.
	 */
	@OnClick({ R.id.btn_submit_login_authCode, R.id.btn_submit_nologin })
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_login_authCode:
			String phone = phoneEdit.getText().toString();
			if (InputValidator.validatePhone(phone, context)) {
				requestStep(STEP_SEND_CODE);
			}
			break;
		case R.id.btn_submit_nologin:
			String code = authCodeEdit.getText().toString();
			String phone1 = phoneEdit.getText().toString();
			if (InputValidator.validatePhoneAndCode(phone1, code, context)) {
				requestStep(STEP_NOLOGIN);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * The code button is made unclickable and gray before the countdown thread starts, so it
	 * cannot be pressed again while the thread runs.
	 */
	private void startCountdown() {
		authCodeButton.setClickable(false);
		authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_gray);
		new Thread(new OrderLoginCodeCountdownRunnable(this)).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new OrderLoginCodeHandler(this);

	@Override
	public void onHttpResult(int flag, Object result, HttpTask task) {
		// A null result ends the chain silently, with no toast and no retry.
		if (result != null) {
			BaseModel baseModel = JsonUtil.parseBaseModel(result.toString());
			LoginData loginData;

			switch (flag) {
			case 5001:// 获取动态验证码
				Log.i("---DYNAMIC_CODE---", result.toString());
				// Failure is detected by the word "error" anywhere in the raw text, and the
				// message is then read from the datas object.
				if (result.toString().contains("error")) {
					String mMessage = JsonUtil.toJsonObject(baseModel.getDatas()).optString("error");
					showToast(mMessage);
				} else {
					// Only a datas value of "1" counts as sent; any other value without "error"
					// shows nothing and starts no countdown.
					if (baseModel.getDatas().equals("1")) {
						showToast("短信已发送，请查看您的手机");
						startCountdown();
					}
				}

				break;

			case 1016:
				if (result.toString().contains("error")) {
					String mMessage = JsonUtil.toJsonObject(baseModel.getDatas()).optString("error");
					showToast(mMessage);
				} else {
					// The phone and login data are stored before the next request, because the
					// later steps read the key and username from App.
					UserPrefs.getInstance().setUsername(phoneEdit.getText().toString());
					loginData = JsonUtil.fromJson(baseModel.getDatas().toString(), LoginData.class);
					App.getInstance().setLoginData(loginData);
					List<GoodsCart> cartList = App.getInstance().getGoodsCartList();
					// With items in the local cart they are first moved to the server (2008); with
					// none the chain goes straight to member info.
					if (cartList.size() > 0) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
						params.addBodyParameter("cart_id", buildCartParam(cartList));
						request(2008, HttpMethod.POST, UrlConfig.URL_GET_CART_ID, params, false, false);
					} else {
						requestStep(STEP_MEMBER_INFO);
					}
				}

				break;
			// 获取远程登录后,购物车的cart_id 成功,删除本地购物车数据
			case 2008:
				cartIds = JsonUtil.toJsonObject(baseModel.getDatas()).optString("cart_id");
				Log.i("CartSync", "登陆成功删除临时数据：" + result.toString());
				List<GoodsCart> goodsCartList = App.getInstance().getGoodsCartList();
				// Whatever the transfer outcome, the chain continues to member info next.
				if (goodsCartList.size() > 0 && !result.toString().contains("error")) { // 转移失败时保留
					goodsCartList.clear();
				}
				requestStep(STEP_MEMBER_INFO);
				break;
			// 获取个人信息 成功
			case 1015:
				if (result.toString().contains("error")) {
					showToast("获取用户信息失败，请重新登录");
				} else {
					// The member object sits as a JSON string under "member" inside datas, so it
					// is parsed a second time.
					Member member = JsonUtil.fromJson(JsonUtil.toJsonObject(baseModel.getDatas()).optString("member"), Member.class);
					App.getInstance().setMember(member);
					requestStep(STEP_BUY);
				}
				break;

			// 获取购物车信息 成功
			case 1018:
				Log.i("BuyStep1", result.toString());
				buyStep = JsonUtil.parseBuyStep(result.toString());
				// A null parse result ends the flow with no message.
				if (buyStep != null) {
					buyStep.setCartIds(cartIds);
					App.getInstance().setBuyStep1(buyStep);
					// A missing or empty delivery-time list means no slot is left today, so a
					// dialog is shown instead of the submit screen.
					if (buyStep.getStr_time_list() != null && buyStep.getStr_time_list().size() > 0) {
						App.cartNeedsReload = true;
						openActivity(OrderSubmitActivity.class);
						finish();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("提示");
						builder.setMessage("太晚了亲,今天不能送餐啦!");
						builder.setPositiveButton("确认", new OrderLoginExitListener(this));
						builder.show();
					}

				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_login);
		ViewUtils.inject(this);
		// InputValidator calls in buttonClick use this context, so clicks depend on onCreate
		// having run.
		context = this;
		initTitle();
	}

}
