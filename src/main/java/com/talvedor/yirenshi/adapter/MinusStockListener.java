/*
 * Lowers a grid cell's displayed quantity by one, never below 1; only the cell's text changes.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

class MinusStockListener implements View.OnClickListener {

  private final GoodsViewHolder holder;
  final GoodsListGridAdapter adapter;

  MinusStockListener(GoodsListGridAdapter adapter, GoodsViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // The count is parsed from the TextView itself, so "3" becomes "2" while "1" is left as it is.
    int num =Integer.valueOf(holder.count.getText().toString());
    if (num > 1) {
      holder.count.setText(--num+"");
    }
  }
}
