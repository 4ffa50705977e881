package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

/**
 * Only closes the dialog it is attached to.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

  final GoodsGridAdapter2 adapter;

  DismissDialogListener2(GoodsGridAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
