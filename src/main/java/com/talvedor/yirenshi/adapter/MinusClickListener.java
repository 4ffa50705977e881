/*
 * Lowers a cart row's count by one, on the server for a logged-in user and in App's local cart
 * otherwise.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.model.GoodsCart;

class MinusClickListener implements View.OnClickListener {

  private final GoodsCart item;
  private final int position;
  final CartListAdapter adapter;

  MinusClickListener(CartListAdapter adapter, GoodsCart item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // A count of 1 is the floor: minus then does nothing, so an item leaves the cart only through
    // the long-press delete. For example, 3 becomes 2, but 1 stays 1.
    if (item.getGoods_num() > 1) {
      if (App.getInstance().isLoggedIn()) {
        adapter.changeQuantity(item, item.getGoods_num() - 1);
      } else {
        adapter.updateQuantity(position, item, item.getGoods_num() - 1);
      }
    }
  }

}
