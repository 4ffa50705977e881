/*
 * Dialog button handler that only dismisses its dialog; the GoodsListGridAdapter passed in is kept
 * in a final field.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * @Description: 关闭对话框
 * @file: HostDismissListener.java
 */
class HostDismissListener implements DialogInterface.OnClickListener {
    final GoodsListGridAdapter host;

    HostDismissListener(GoodsListGridAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
