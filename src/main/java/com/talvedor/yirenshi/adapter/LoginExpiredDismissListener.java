/*
 * Handles the 确定 button of the grid adapter's login-expired dialog; there is no navigation to the
 * login page from here.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * Only closes the dialog it is attached to.
 */
class LoginExpiredDismissListener implements DialogInterface.OnClickListener {

  final GoodsListGridAdapter adapter;

  LoginExpiredDismissListener(GoodsListGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
