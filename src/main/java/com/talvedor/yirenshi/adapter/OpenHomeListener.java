/*
 * Dialog button handler that sets HomeActivity's static target tab to 2 and then starts
 * HomeActivity. The tab is set first so the value is in place before the activity starts.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvedor.yirenshi.activity.HomeActivity;

class OpenHomeListener implements DialogInterface.OnClickListener {

	final GoodsGridAdapter owner;

	OpenHomeListener(GoodsGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HomeActivity.targetTab = 2;
		owner.context.startActivity(new Intent(owner.context,
				HomeActivity.class));
	}
}
