/*
 * Dismisses the error dialog that CartSubmitCallback shows after a failed checkout; the click only
 * closes the dialog.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 购物车信息错误确定
 */
 class CartSubmitErrorListener implements DialogInterface.OnClickListener {
    final CartSubmitCallback submitCallback;

    CartSubmitErrorListener(CartSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
