/*
 * Lets a user reset a forgotten password with a phone number and an SMS code. A click on either
 * button is checked by InputValidator, and only input that passes is sent through sendRequest; the
 * code request goes back to onHttpResult as asyncNum 5001 and the reset request as 1005. A reset
 * whose datas is "1" returns resultOk to the caller and closes the screen. A code request whose
 * datas is "1" shows a toast and starts the countdown, which greys out the code button and starts
 * a ForgetPswCountdownRunnable on a new thread built with this activity. The countdown state
 * (countdownSeconds and handler) lives on the activity.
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
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetPswActivity extends BaseActivity  {

	/**
	 * The value -1 is the same as Activity.RESULT_OK, so a caller checking for RESULT_OK sees a
	 * successful reset.
	 */
	private static final int resultOk=-1;
	private static final int resultCanceled= -2;
	/**
	 * These are the local action codes that sendRequest switches on. They are separate from the
	 * asyncNum values 1005 and 5001 that come back in onHttpResult.
	 */
	private static final int actionResetPsw = 1;
	private static final int actionSendCode = 2;

	@ViewInject(R.id.tv_title) TextView titleView;//标题
	@ViewInject(R.id.edt_resetPsw_phone)EditText phoneInput;  //输入手机号
	@ViewInject(R.id.btn_resetPsw_authCode)Button authCodeButton;  //发送验证码
	@ViewInject(R.id.edt_resetPsw_authCode)EditText authCodeInput;  //输入验证码
	@ViewInject(R.id.edt_new_password)EditText newPasswordInput;  //输入新的密码
	@ViewInject(R.id.edt_new_password_again)EditText newPasswordAgainInput;  //确认新的密码
	@ViewInject(R.id.btn_reset_psw)Button resetButton;  //确定按钮

	private Context context;
	
	/**
	 * Starts at 60; this class sets it only when the object is created.
	 */
	int countdownSeconds = 60;
	/**
	 * Built with this activity when the activity object is created, before onCreate runs.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ForgetPswCountdownHandler(this);
	
	/**
	 * ViewUtils.inject in onCreate wires both buttons to this method, so it can only run after
	 * injection.
	 */
	@OnClick({R.id.btn_resetPsw_authCode,R.id.btn_reset_psw }) 
	public void buttonClick(View view ){
		switch (view.getId()) {
		case R.id.btn_resetPsw_authCode://发送验证码
			// The validator gets the activity as its context, which onCreate stores; only a phone
			// number it accepts leads to a code request.
			if (InputValidator.validatePhone(phoneInput.getText().toString(), context))
				sendRequest(actionSendCode);
			break;
		case R.id.btn_reset_psw:
			// A reset needs the phone, the code and both password fields to pass
			// validateRegistration; if it returns false, nothing is sent.
			if(InputValidator.validateRegistration(phoneInput.getText().toString(),
					authCodeInput.getText().toString(),
					newPasswordInput.getText().toString(), newPasswordAgainInput.getText().toString(), context))
				sendRequest(actionResetPsw);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpsw);
		// Must run after setContentView so the @ViewInject fields can find their views; initTitle
		// relies on titleView being set.
		ViewUtils.inject(this);
		context = this;
		initTitle();
	}
	
	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task ) {
		// A null result is dropped without any message to the user.
		if(result != null){
			BaseModel model = JsonUtil.parseBaseModel(result.toString());
			switch (asyncNum) {
			case 1005://重置密码  
				Log.i("tester",result.toString());
				// Errors are found by a substring match on the raw response, so any reply with
				// "error" anywhere in it takes this branch. Its datas is then parsed as a JSON
				// object, and the error field is shown.
				if(result.toString().contains("error")){
					JSONObject object = JsonUtil.toJsonObject(model.getDatas());
					String error = object.optString("error");
					showToast(error);
					return;
				}
				// Success means datas equals "1"; any other value leaves the screen open with no
				// message.
				if(model.getDatas().equals("1")){
					setResult(resultOk);
					finish();
				}
				break;
			case 5001://发送验证码   
				Log.i("---DYNAMIC_CODE---", result.toString());
				if(result.toString().contains("error")){
					JSONObject object = JsonUtil.toJsonObject(model.getDatas());
					String error = object.optString("error");
					showToast(error);
					return;
				}
				if(model.getDatas().equals("1")){
					showToast("短信已发送，请查看您的手机");
					// The countdown starts only after the server confirms the SMS was sent, not
					// when the button is tapped.
					startCountdown();
				}
				break;
			}
		}
	}

	/**
	 * 发送对应请求
	 * @param action
	 */
	private void sendRequest(int action) {
		RequestParams params  = new RequestParams();
		switch (action) {
		case actionResetPsw://重置密码
			// The field values are read when the request is built, right after validation in the
			// same click.
			params.addBodyParameter("username", phoneInput.getText().toString());
			params.addBodyParameter("password", newPasswordInput.getText().toString());
			params.addBodyParameter("password_confirm", newPasswordAgainInput.getText().toString());
			params.addBodyParameter("code", authCodeInput.getText().toString());
			request(1005, HttpMethod.POST,UrlConfig.URL_FORGET,params,true, true);
			break;
		case actionSendCode://发送验证码
			params.addBodyParameter("phone", phoneInput.getText().toString());
			// Each code request sends the fixed type FORGET along with the phone number.
			params.addBodyParameter("type", "FORGET");
			request(5001, HttpMethod.POST,UrlConfig.URL_GET_VALID_CODE,params,true, true);
			break;
		}
	}

	/** 初始化标题栏*/
	private void initTitle() {
		titleView.setText("忘记密码");
	}
	
	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		// The button is disabled and greyed out before the thread starts, so further taps cannot
		// request another code while the countdown runs.
		authCodeButton.setClickable(false);
		authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_gray);
		new Thread(new ForgetPswCountdownRunnable(this)).start();
	}
}
