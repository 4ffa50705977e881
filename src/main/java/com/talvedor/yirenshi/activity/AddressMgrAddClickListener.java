/*
 * Starts AddressEditActivity for a result when clicked, passing an extra that tells it this is an
 * add. The reply comes back to the manager activity's onActivityResult tagged with request code
 * 1007.
 */
package com.talvedor.yirenshi.activity;

import android.content.Intent;
import android.view.View;

class AddressMgrAddClickListener implements View.OnClickListener {
	final AddressMgrActivity activity;

	AddressMgrAddClickListener(AddressMgrActivity addressMgrActivity) {
		activity = addressMgrActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		intent.putExtra("address_mgr_to_edit",
				"address_add");
		activity.startActivityForResult(intent, 1007);

	}

}
