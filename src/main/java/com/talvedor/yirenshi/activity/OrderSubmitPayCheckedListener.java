/*
 * Maps the payment radio group onto the activity's payName: payOfflineRadio gives "offline" and
 * payOnlineRadio gives "online". Any other id leaves the earlier value unchanged.
 */
package com.talvedor.yirenshi.activity;

import android.widget.RadioGroup;

/**
 * 选择支付方式
 */
class OrderSubmitPayCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final OrderSubmitActivity activity;

	OrderSubmitPayCheckedListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.payOfflineRadio.getId()) {
			activity.payName = "offline";
		} else if (checkedId == activity.payOnlineRadio.getId()) {
			activity.payName = "online";
		}
	}
}
