/*
 * Closes dialogs raised by CartFragment; clicking the button only dismisses the dialog and changes
 * nothing on the cart.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class CartDismissListener implements DialogInterface.OnClickListener {
    final CartFragment fragment;

    CartDismissListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
