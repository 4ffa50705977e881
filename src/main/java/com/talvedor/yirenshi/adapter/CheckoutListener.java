/*
 * Handles the checkout button of the add-to-cart dialog by setting HomeActivity.targetTab to 2,
 * then asking the callback's adapter to open the home or login screen.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

import com.talvedor.yirenshi.activity.HomeActivity;

/**
 * @file: CheckoutListener.java
 */

class CheckoutListener implements DialogInterface.OnClickListener {
    final CartAddCallback callback;

    CheckoutListener(CartAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeActivity.targetTab = 2;
        callback.host.openHomeOrLogin();
    }
}
