/*
 * Handles the continue-shopping button of the add-to-cart dialog by dismissing the dialog, which
 * leaves the current screen in place.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * @file: ContinueShoppingListener.java
 */

class ContinueShoppingListener implements DialogInterface.OnClickListener {
    final CartAddCallback callback;

    ContinueShoppingListener(CartAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
