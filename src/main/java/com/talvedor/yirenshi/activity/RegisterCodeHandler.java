/*
 * Applies the register countdown messages to the code button on the handler's looper thread. A
 * tick shows the remaining seconds and lowers the counter. The end message restores the label and
 * background, resets the counter to 60 and makes the button clickable again.
 */
package com.talvedor.yirenshi.activity;

import android.os.Handler;
import android.os.Message;

import com.talvedor.yirenshi.R;

class RegisterCodeHandler extends Handler {

	final RegisterActivity activity;

	RegisterCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == RegisterActivity.MSG_COUNTDOWN_TICK) {
			// The post-decrement shows the value before lowering it, so the first tick reads 60.
			activity.authCodeButton.setText("重新发送"+"("+(activity.countdownSeconds--)+")");
		}
		else if (msg.what == RegisterActivity.MSG_COUNTDOWN_END) {
			activity.authCodeButton.setText("获取验证码");
			activity.countdownSeconds = 60;
			activity.authCodeButton.setBackgroundResource(R.drawable.button_bg_shape_green);
			activity.authCodeButton.setClickable(true);
		}
	}
}
