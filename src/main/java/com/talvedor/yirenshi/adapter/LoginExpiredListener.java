/*
 * Handles the button of the expired-login dialog from GoodsGridAdapter by dismissing it and doing
 * nothing more.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * @file: LoginExpiredListener.java
 */

class LoginExpiredListener implements DialogInterface.OnClickListener {
    final GoodsGridAdapter owner;

    LoginExpiredListener(GoodsGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
