/*
 * Opens the address editor for the address at a fixed row position. The id is read at click time,
 * so the list entry current then is used. The editor is started for a result with request code
 * 1007 from the hosting AddressMgrActivity, and nothing is stored on the adapter.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.activity.AddressEditActivity;
import com.talvedor.yirenshi.activity.AddressMgrActivity;

class EditAddressListener implements View.OnClickListener {

	private final int position;
	final AddressListAdapter owner;

	EditAddressListener(AddressListAdapter owner, int pos) {
		this.owner = owner;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		String addrId = owner.addresses.get(position).getAddress_id();
		Intent editIntent = new Intent(owner.context, AddressEditActivity.class);
		editIntent.putExtra("address_mgr_to_edit", "address_edit");
		editIntent.putExtra("address_id", addrId);
		((AddressMgrActivity) owner.context).startActivityForResult(editIntent, 1007);
	}
}
