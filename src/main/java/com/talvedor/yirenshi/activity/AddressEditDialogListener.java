/*
 * Dialog button handler that has the owning address edit screen run its delete action, then closes
 * the dialog.
 */
package com.talvedor.yirenshi.activity;

import android.content.DialogInterface;

class AddressEditDialogListener implements DialogInterface.OnClickListener {
	final AddressEditActivity activity;
	AddressEditDialogListener(AddressEditActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleAction(AddressEditActivity.ACTION_DELETE);
		dialog.dismiss();
	}
}
