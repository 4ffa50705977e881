/*
 * Keeps the activity's sendDate in step with the time spinner. Each selection copies the time of
 * the timeList entry at the chosen position, so the spinner items must follow timeList's order.
 * Clearing the selection keeps the previous sendDate.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;
import android.widget.AdapterView;

class OrderSubmitTimeSelectedListener implements AdapterView.OnItemSelectedListener {

	final OrderSubmitActivity activity;

	OrderSubmitTimeSelectedListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.sendDate = activity.timeList.get(position).getTime();
	}

	@SuppressWarnings("ucd")
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
