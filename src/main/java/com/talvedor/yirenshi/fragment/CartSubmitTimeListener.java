/*
 * Closes the notice that CartSubmitCallback shows when the parsed checkout step has no time list
 * entries; the click only dismisses it.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 时间不合法
 * 
 */
 class CartSubmitTimeListener implements DialogInterface.OnClickListener {
    final CartSubmitCallback submitCallback;

    CartSubmitTimeListener(CartSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
