/*
 * Handles a tap on an address row. In select mode it applies the tapped address as the default;
 * otherwise it opens the address editor for it.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.activity.AddressEditActivity;
import com.talvedor.yirenshi.activity.AddressMgrActivity;

class AddressSelectListener implements View.OnClickListener {
	final AddressListAdapter owner;
	private final int position;

	AddressSelectListener(AddressListAdapter owner, int pos) {
		this.owner = owner;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// The id is stored on the adapter before the branch, since setDefaultAddress takes no
		// arguments.
		owner.addressId = owner.addresses.get(position)
				.getAddress_id();
		if (owner.selectMode) {
			owner.setDefaultAddress();
		} else {
			// The result returns to AddressMgrActivity under request code 1007. The cast fails for
			// any other hosting context.
			Intent editIntent = new Intent(owner.context,
					AddressEditActivity.class);
			editIntent.putExtra("address_mgr_to_edit", "address_edit");
			editIntent.putExtra("address_id", owner.addressId); // 传入地址id
			((AddressMgrActivity) owner.context).startActivityForResult(
					editIntent, 1007);
		}
	}
}
