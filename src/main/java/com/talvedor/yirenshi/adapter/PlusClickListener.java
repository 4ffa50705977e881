/*
 * Raises a cart row's count by one, on the server for a logged-in user and in App's local cart
 * otherwise; no upper bound is checked here.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;

class PlusClickListener implements View.OnClickListener {

  private final GoodsCart item;
  private final int position;
  final CartListAdapter adapter;

  PlusClickListener(CartListAdapter adapter, GoodsCart item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (App.getInstance().isLoggedIn()) {
      adapter.changeQuantity(item, item.getGoods_num() + 1);
    } else {
      adapter.updateQuantity(position, item, item.getGoods_num() + 1);
    }
  }

}
