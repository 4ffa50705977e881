/*
 * Handles the confirm button of the add-to-cart error dialog by dismissing that dialog, taking no
 * further action.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * @file: ErrorDismissListener.java
 */

class ErrorDismissListener implements DialogInterface.OnClickListener {
    final CartAddCallback callback;

    ErrorDismissListener(CartAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
