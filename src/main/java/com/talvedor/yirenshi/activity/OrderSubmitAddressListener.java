/*
 * Opens the address manager from the order submit screen and waits for a result.
 */
package com.talvedor.yirenshi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择送餐地址
 */
class OrderSubmitAddressListener implements View.OnClickListener {

	final OrderSubmitActivity activity;

	OrderSubmitAddressListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddressMgrActivity.class);
		// The extra tags the request with where_to_address=submit_to_address. The reply returns to
		// the activity's onActivityResult under request code 1013.
		intent.putExtra("where_to_address", "submit_to_address");
		activity.startActivityForResult(intent, 1013);
	}
}
