/*
 * Dialog button listener that sets HomeActivity.targetTab to 2 and then starts HomeActivity from
 * the owning adapter's context.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvedor.yirenshi.activity.HomeActivity;

class GoHomeDialogListener implements DialogInterface.OnClickListener {

	final GoodsListGridAdapter owner;

	GoHomeDialogListener(GoodsListGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HomeActivity.targetTab = 2;
		owner.context.startActivity(new Intent(owner.context, HomeActivity.class));
	}
}
