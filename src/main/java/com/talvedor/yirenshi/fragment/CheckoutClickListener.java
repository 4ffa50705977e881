/*
 * Positive button of the add-to-cart success dialog. It reaches the fragment through the callback
 * and opens its account page.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 加入购物车立即结算
 */
class CheckoutClickListener implements DialogInterface.OnClickListener {
    final AddToCartCallback addCartCallback;

    CheckoutClickListener(AddToCartCallback addCartCallback) {
        this.addCartCallback = addCartCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        addCartCallback.fragment.openAccountPage();
    }
}
