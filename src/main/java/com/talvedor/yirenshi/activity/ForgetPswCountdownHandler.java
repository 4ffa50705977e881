/*
 * Drives the auth-code button from countdown messages. Message -1 shows the count, then decrements
 * countdownSeconds. Message -2 restores the label, background and clickability, and resets the
 * count to 60 for the next request.
 */
package com.talvedor.yirenshi.activity;

import android.os.Handler;
import android.os.Message;

import com.talvedor.yirenshi.R;

class ForgetPswCountdownHandler extends Handler {
	final ForgetPswActivity activity;

	ForgetPswCountdownHandler(ForgetPswActivity forgetPswActivity) {
		activity = forgetPswActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			// Post-decrement: a count of 60 is displayed, then the field drops to 59.
			activity.authCodeButton.setText("重新发送("
					+ (activity.countdownSeconds--) + ")");
		} else if (msg.what == -2) {
			activity.authCodeButton.setText("获取验证码");
			activity.countdownSeconds = 60;
			activity.authCodeButton
					.setBackgroundResource(R.drawable.button_bg_shape_green);
			activity.authCodeButton.setClickable(true);
		}
	}
}
