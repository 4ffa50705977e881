/*
 * Negative button of the add-to-cart success dialog. Continuing to shop only dismisses the dialog
 * and leaves the category screen unchanged.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 加入购物车继续购物
 */
class ContinueShoppingListener implements DialogInterface.OnClickListener {
    final AddToCartCallback addCartCallback;

    ContinueShoppingListener(AddToCartCallback addCartCallback) {
        this.addCartCallback = addCartCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
