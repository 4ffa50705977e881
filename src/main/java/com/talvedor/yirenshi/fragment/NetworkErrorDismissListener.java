/*
 * Closes the no-network alert raised from the category popup. The click only dismisses it, and
 * App.networkAvailable stays false.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 网络连接断开
 * 
 */
 class NetworkErrorDismissListener implements DialogInterface.OnClickListener {
    final CategoryItemClickListener categoryItemClickListener;

    NetworkErrorDismissListener(CategoryItemClickListener categoryItemClickListener) {
        this.categoryItemClickListener = categoryItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
