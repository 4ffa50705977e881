/*
 * Changes the phone number bound to the logged-in member in two rounds. First the current number
 * is shown locked and must pass an SMS code check of type UNBIND. Then the field is cleared for a
 * new number, which gets its own code sent and checked with type BIND. Once that check passes, the
 * number is saved on the server, copied into App's login and member data and into UserPrefs, and
 * the screen finishes. bindState is shared by the click handler, sendRequest and onHttpResult, and
 * it picks both the type sent and the response branch taken.
 */
package com.talvedor.yirenshi.activity;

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
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import org.json.JSONObject;

public class ChangeBindPhoneActivity extends BaseActivity {
	// TODO 可作为公共类
	private static final int RESULT_OK = -1;
	private static final int RESULT_ERROR = -2;
	private static final int STEP_UPDATE_INFO = 1;
	private static final int STEP_VERIFY_CODE = 2;
	private static final int STEP_GET_CODE = 3;
	private static final int TYPE_BIND = 11;
	private static final int TYPE_UNBIND = 12;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.edt_bingding_phone)
	EditText edtPhone;
	@ViewInject(R.id.edt_bingding_authCode)
	EditText edtAuthCode;
	@ViewInject(R.id.btn_bingding_authCode)
	Button btnAuthCode;
	@ViewInject(R.id.btn_bingding_phone)
	Button btnBindPhone;
	
	private Context context;
	/**
	 * Holds TYPE_UNBIND until the old number's code passes, then TYPE_BIND for the rest of the
	 * screen's life.
	 */
	private int bindState;
	/**
	 * Starting value, in seconds, for the code-button countdown run by the countdown runnable and
	 * handler.
	 */
	int countdownSeconds = 60;
	boolean codeVerified = false;
	
	/**
	 * 发送请求
	 * 
	 * @param step
	 *            请求步骤
	 */
	private void sendRequest(int step) {
		// A new parameter set per call, so no fields carry over from an earlier step.
		RequestParams requestInfo = new RequestParams();
		switch (step) {
		// 1.修改用户信息
		case STEP_UPDATE_INFO:
			requestInfo.addBodyParameter("key", App.getInstance().getLoginData().getKey());
			requestInfo.addBodyParameter("member_phone", edtPhone.getText().toString());
			// The async numbers used here (1010, 5002, 5001) are the same cases onHttpResult
			// switches on.
			request(1010, HttpMethod.POST, UrlConfig.URL_MEMBER_EDIT, requestInfo, true, true);
			break;
		// 2.检验验证码是否正确
		case STEP_VERIFY_CODE:
			requestInfo.addBodyParameter("phone", edtPhone.getText().toString());
			requestInfo.addBodyParameter("code", edtAuthCode.getText().toString());
			// bindState holds only one of the two types, so exactly one type value is added.
			if (bindState == TYPE_UNBIND) {
				requestInfo.addBodyParameter("type", "UNBIND");
			}
			if(bindState == TYPE_BIND){
				requestInfo.addBodyParameter("type", "BIND");
			}
			request(5002, HttpMethod.POST, UrlConfig.URL_VALID_CODE, requestInfo, true, true);
			break;
		// 3.发送动态码给绑定的手机
		case STEP_GET_CODE:
			requestInfo.addBodyParameter("phone", edtPhone.getText().toString());
			requestInfo.addBodyParameter("type", bindState == TYPE_BIND ? "BIND" : "UNBIND");
			request(5001, HttpMethod.POST, UrlConfig.URL_GET_VALID_CODE, requestInfo, true, true);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始界面换绑视图
	 */
	private void initUnbindView(){
		// The screen always starts in the unbind round, with the phone field filled from the
		// member's member_name and locked against editing.
		bindState = TYPE_UNBIND;
		edtPhone.setEnabled(false);
		tvTitle.setText("换绑手机");
		edtPhone.setText(App.getInstance().getMember().getMember_name());
	}
	
	/**
	 * 动态码倒计时
	 */
	private void startCountdown(){
		// The button is made unclickable and greyed before the countdown thread starts, so
		// repeated taps cannot request extra codes.
		btnAuthCode.setClickable(false);
		btnAuthCode.setBackgroundResource(R.drawable.button_bg_shape_gray);
		new Thread(new ChangeBindPhoneCountdownRunnable(this)).start(); // 验证通过(codeVerified)即停止
	}
	
	/**
	 * Handler built when the instance is created, handed to the countdown machinery through this
	 * activity.
	 */
	Handler countdownHandler = new ChangeBindPhoneCountdownHandler(this);
	
	@Override
	public void onHttpResult(int whichRequest, Object result, HttpTask task) {
		if (null != result) {
			BaseModel model = JsonUtil.parseBaseModel(result.toString());
			switch (whichRequest) {
			// 1.验证手机接口返回
			case 5001:
				Log.i("---DYNAMIC_CODE---", result.toString());
				// Any response whose text contains "error" is treated as a failure: its datas is
				// parsed as JSON and the "error" field is shown.
				if(result.toString().contains("error")){
					BaseModel base = JsonUtil.parseBaseModel(result.toString());
					JSONObject jBase = JsonUtil.toJsonObject(base.getDatas());
					showToast(jBase.optString("error"));
					return;
				}
				// A datas value of "1" means the code was sent.
				if (model.getDatas().equals("1")) {
					showToast("短信已发送，请查看您的手机");
					startCountdown();
				}
				break;
			// 2.验证码验证接口返回
			case 5002:
				Log.i("---VERIFY_DYNAMIC_CODE---", result.toString());
				if(result.toString().contains("error")){
					BaseModel base = JsonUtil.parseBaseModel(result.toString());
					JSONObject jBase = JsonUtil.toJsonObject(base.getDatas());
					showToast(jBase.optString("error"));
					return;
				}
				// 新手机验证码验证通过后才绑定
				if (model.getDatas().equals("1") && bindState == TYPE_BIND) {
					sendRequest(STEP_UPDATE_INFO);
				} else if (model.getDatas().equals("1")) {
					showToast("验证通过，请您绑定新手机");
					// Switching state here makes the next code request and check use type BIND for
					// the new number.
					bindState = TYPE_BIND;
					edtPhone.setEnabled(true);
					edtPhone.setText(null);
					edtAuthCode.setText(null);
					btnBindPhone.setText("绑定新手机");
					btnAuthCode.setText("获取验证码");
					codeVerified = true;
				}
				break;
			// 3.修改用户信息接口返回
			case 1010:
				if(result.toString().contains("error")){
					BaseModel base = JsonUtil.parseBaseModel(result.toString());
					JSONObject jBase = JsonUtil.toJsonObject(base.getDatas());
					showToast(jBase.optString("error"));
					return;
				}
				if (model.getDatas().equals("1")) {
					// Read from the field at response time; the field stays locked in neither
					// round, so it should not be edited before this returns.
					String phone = edtPhone.getText().toString();
					App.getInstance().getLoginData().setUsername(phone);
					App.getInstance().getMember().setMember_phone(phone);
					App.getInstance().getMember().setMember_name(phone);
					// The new number goes into in-memory login data, the member record and saved
					// prefs, so later logins use it.
					UserPrefs.getInstance().setUsername(phone);
					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@OnClick({R.id.btn_bingding_authCode,R.id.btn_bingding_phone}) 
	public void buttonClick(View v) { 
		switch (v.getId()) {
		// 获取手机验证码
		case R.id.btn_bingding_authCode:
			// 手机号验证通过后，请求发送验证码
			if (InputValidator.validatePhone(edtPhone.getText().toString(), context)) {
				sendRequest(STEP_GET_CODE);
			}
			break;
		// 绑定手机
		case R.id.btn_bingding_phone :
			// 手机号 和 手机验证码 共同验证通过后发送请求
			if (InputValidator.validatePhoneAndCode(edtPhone.getText().toString(), edtAuthCode.getText().toString(), context)) {
				// 校验旧手机验证码
				if(bindState == TYPE_UNBIND){
					// Both rounds send the same step; sendRequest reads bindState to choose the
					// type, and the response handler decides what happens next.
					sendRequest(STEP_VERIFY_CODE);
				}
				// 校验新手机验证码, 通过后绑定新手机号
				if(bindState == TYPE_BIND){
					sendRequest(STEP_VERIFY_CODE);
				}
			}
			break;
		default:break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind_phone);
		// Views must be injected before initUnbindView, which writes to them.
		ViewUtils.inject(this);
		this.context = this;
		initUnbindView();
	}
}
