/*
 * Lets a logged-in user change their password and then logs them out. The button runs local
 * validation, then posts old and new passwords (async 1009). If that returns datas "1", a logout
 * request goes out with the current key and username (async 1008). Only after logout succeeds are
 * the saved password, auto-login flag, stored login data and App's login data cleared, and the
 * screen finishes with RESULT_OK.
 */
package com.talvedor.yirenshi.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class EditPswActivity extends BaseActivity {
	/**
	 * Step numbers are internal to sendRequest and differ from the async numbers (1009, 1008) the
	 * response switch uses.
	 */
	static final int STEP_CHANGE_PASSWORD = 1;
	private static final int STEP_LOGOUT = 2;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.edt_editPsw_old_psw)
	EditText edtOldPsw;
	@ViewInject(R.id.edt_editPsw_new_psw)
	EditText edtNewPsw;
	@ViewInject(R.id.edt_editPsw_new_psw_again)
	EditText edtNewPswAgain;
	@ViewInject(R.id.btn_edit_psw)
	Button btnSubmit;
	Context context;

	/**
	 * 发送请求
	 * 
	 * @param step
	 *            请求步骤
	 */
	void sendRequest(int step) {
		RequestParams requestInfo = new RequestParams();
		switch (step) {
		// 1.修改密码
		case STEP_CHANGE_PASSWORD:
			// The key comes from App's login data, which must still be set when the change is
			// sent.
			requestInfo.addBodyParameter("key", App.getInstance().getLoginData().getKey());
			requestInfo.addBodyParameter("old_password", edtOldPsw.getText().toString());
			requestInfo.addBodyParameter("new_password", edtNewPsw.getText().toString());
			requestInfo.addBodyParameter("client", "android");
			request(1009, HttpMethod.POST, UrlConfig.URL_EDIT_PASSWORD, requestInfo, true, true);
			break;
		// 2.退出登录
		case STEP_LOGOUT:
			// Login data is read here, before the 1008 success branch sets it to null, so this
			// ordering is required for the logout call to have a key and username.
			LoginData loginData = App.getInstance().getLoginData();
			requestInfo.addBodyParameter("key", loginData.getKey());
			requestInfo.addBodyParameter("username", loginData.getUsername());
			requestInfo.addBodyParameter("client", "android");
			request(1008, HttpMethod.POST, UrlConfig.URL_LOGOUT, requestInfo, true, true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		tvTitle.setText("修改密码");
		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks the old password, the new one and its repeat together; sends nothing
				// unless validation passes.
				if (InputValidator.validatePasswordChange(edtOldPsw.getText().toString(), edtNewPsw.getText().toString(), edtNewPswAgain.getText()
						.toString(), EditPswActivity.this)) {
					sendRequest(STEP_CHANGE_PASSWORD);
				}
			}
		});
	}

	/**
	 * 解析修改密码以及注销返回的数据
	 */
	@Override
	public void onHttpResult(int whichRequest, Object result, HttpTask task) {
		if (null != result) {
			BaseModel model = JsonUtil.parseBaseModel(result.toString());
			Log.i("editpsw", result.toString());
			switch (whichRequest) {
			// 修改密码
			case 1009:
				// A reply whose text contains "error" has its datas parsed as JSON and the "error"
				// field shown, and the logout step is not sent.
				if(result.toString().contains("error")){
					BaseModel base = JsonUtil.parseBaseModel(result.toString());
					JSONObject jBase = JsonUtil.toJsonObject(base.getDatas());
					showToast(jBase.optString("error"));
					return;
				}
				// 修改成功
				if (model.getDatas().equals("1")) {
					// Logout is chained from the password response, so a successful change always
					// leads to a logout attempt.
					sendRequest(STEP_LOGOUT);
				}
				break;
			// 注销登录
			case 1008:
				// 注销成功
				if (model.getDatas().equals("1")) {
					// 清空密码，关闭自动登录
					UserPrefs.getInstance().setPassword("");
					// Auto-login is turned off and the stored login data emptied, so the next
					// launch needs a manual login with the new password.
					UserPrefs.getInstance().setAutoLogin(false);
					UserPrefs.getInstance().setLoginData("");
					// Clearing the in-memory login data too means later code reading App sees no
					// logged-in user.
					App.getInstance().setLoginData(null);
					showToast("修改密码成功,请重新登录");
					setResult(RESULT_OK);
					finish();
				} else {
					// A failed logout leaves the stored credentials as they were, even though the
					// password was already changed on the server.
					showToast("注销登录失败,请重试");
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
		setContentView(R.layout.activity_editpsw);
		ViewUtils.inject(this);
		this.context = this;
		initView();
	}

}
