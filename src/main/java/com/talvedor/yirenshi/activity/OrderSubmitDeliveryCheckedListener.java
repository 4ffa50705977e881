/*
 * Reacts to the delivery time radio group on the order submit screen by setting the activity's
 * sendTime code and by showing or hiding the time choice row and its divider line.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.talvedor.yirenshi.common.App;

/**
 * 选择送达时间
 */
class OrderSubmitDeliveryCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final OrderSubmitActivity activity;

	OrderSubmitDeliveryCheckedListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.asapRadio.getId()) {
			// The asapRadio choice sets sendTime to "10" and hides both the time row and the line.
			activity.sendTime = "10";
			activity.timeChoiceLayout.setVisibility(View.GONE);
			activity.timeLine.setVisibility(View.GONE);
		} else if (checkedId == activity.chooseTimeRadio.getId()) {	// 选择时间送达
			// A chosen time needs at least one timeList entry. Then sendTime becomes "20", the
			// date comes from the app's stored buy step data, and the time spinner is built.
			if (activity.timeList != null && activity.timeList.size() > 0) {
				activity.sendTime = "20";
				activity.timeChoiceLayout.setVisibility(View.VISIBLE);
				activity.timeLine.setVisibility(View.VISIBLE);
				activity.dateView.setText(App.getInstance().getBuyStep1().getStr_date());
				activity.setupTimeSpinner();
			} else {
				// With no entries, the check moves back to asapRadio. Through the group, this runs
				// the first branch, and a toast says delivery is no longer possible today.
				activity.chooseTimeRadio.setChecked(false);
				activity.asapRadio.setChecked(true);
				activity.showToast("太晚了，今天不能送餐了");
			}
		}
	}
}
