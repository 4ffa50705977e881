/*
 * Dialog button listener that closes the dialog it belongs to and does nothing else.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

class BaseDismissListener implements DialogInterface.OnClickListener {
	final BaseFragment fragment;

	BaseDismissListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
