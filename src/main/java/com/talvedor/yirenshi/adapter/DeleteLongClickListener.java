/*
 * Handles a long press on a cart row by asking, in a dialog that names the goods, whether to
 * delete it; only the positive button acts, through DeleteConfirmListener.
 */
package com.talvedor.yirenshi.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.talvedor.yirenshi.model.GoodsCart;

class DeleteLongClickListener implements View.OnLongClickListener {

  private final GoodsCart item;
  private final int position;
  final CartListAdapter adapter;

  DeleteLongClickListener(CartListAdapter adapter, GoodsCart item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View v) {
    new AlertDialog.Builder(adapter.context).setTitle("提示").setMessage("从购物车删除商品[" + item.getGoods_name() + "]?")
        .setPositiveButton("删除", new DeleteConfirmListener(this, item, position)).setNegativeButton("取消", null).create().show();
    // Returning true consumes the long press, so no ordinary click fires for the same touch.
    return true;
  }

}
