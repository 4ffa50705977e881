/*
 * Applies the countdown messages to the login code button on the handler's looper thread. what 0
 * shows the remaining seconds. what 1 restores the label and background, resets the counter to 60
 * and makes the button clickable again.
 */
package com.talvedor.yirenshi.activity;

import android.os.Handler;
import android.os.Message;

import com.talvedor.yirenshi.R;

class LoginCodeHandler extends Handler {

	final LoginActivity activity;

	LoginCodeHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// The post-decrement shows the current value and then lowers it, so 60 shows first,
			// then 59.
			activity.authCodeButton.setText("重新发送"+"("+(activity.countdownSeconds--)+")");
		}
		else if (msg.what == 1) {
			activity.authCodeButton.setText("获取验证码");
			activity.countdownSeconds = 60;
			activity.authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_green);
			activity.authCodeButton.setClickable(true);
		}
	}
}
