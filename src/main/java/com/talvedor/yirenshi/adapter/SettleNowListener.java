/*
 * Settle-now button of the added-to-cart alert. It sets HomeActivity's target tab to 2, then asks
 * the goods grid adapter, reached through the callback, to navigate.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

import com.talvedor.yirenshi.activity.HomeActivity;

class SettleNowListener implements DialogInterface.OnClickListener {

	final AddToCartCallback owner;

	SettleNowListener(AddToCartCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HomeActivity.targetTab = 2;
		owner.owner.navigateToHomeOrLogin();
	}
}
