/*
 * Closes the out-of-stock notice that AddToCartCallback shows when datas is not "1"; the click
 * only dismisses it.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 加入购物车库存不足
 */
class StockShortageListener implements DialogInterface.OnClickListener {
    final AddToCartCallback addCartCallback;

    StockShortageListener(AddToCartCallback addCartCallback) {
        this.addCartCallback = addCartCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
