/*
 * Closes a dialog raised by GoodsCategoryFragment; the click dismisses it and changes nothing
 * else.
 */
package com.talvedor.yirenshi.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class CategoryDismissListener implements DialogInterface.OnClickListener {
    final GoodsCategoryFragment fragment;

    CategoryDismissListener(GoodsCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
