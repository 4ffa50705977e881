/*
 * Carries out the delete chosen in the confirmation dialog, sending it to the server cart or the
 * local cart depending on login state.
 */
package com.talvedor.yirenshi.adapter;

import android.content.DialogInterface;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

  private final GoodsCart item;
  private final int position;
  final DeleteLongClickListener owner;

  DeleteConfirmListener(DeleteLongClickListener owner, GoodsCart item, int position) {
    this.owner = owner;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A logged-in user's item is deleted on the server by cart id; otherwise it is removed locally
    // by the position captured when the row was bound.
    if (App.getInstance().isLoggedIn()) {
      owner.adapter.deleteCart(item);
    } else {
      owner.adapter.removeItem(position, item);
    }
  }
}
