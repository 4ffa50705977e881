/*
 * Shows the user registration agreement, which the registration page opens; the only setup is
 * injecting the views and setting the title.
 */
package com.talvedor.yirenshi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.HttpTask;

/**
 * @ClassName: UserAgreementActivity
 * @Description: 用户协议类
 */
public class UserAgreementActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.tv_agreement)
	TextView agreementText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		ViewUtils.inject(this);
		initTitle();
	}

	private void initTitle() {
		titleText.setText("用户注册协议");
	}

	/**
	 * No request is made from this screen, so the HTTP callback is left empty.
	 */
	@Override
	public void onHttpResult(int requestCode, Object result, HttpTask mhttpTask) {

	}
}
