/*
 * Raises a grid cell's displayed quantity by one, unless that would exceed the goods' storage, in
 * which case it shows the out-of-stock dialog and leaves the count unchanged.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.model.Goods;

class PlusStockListener implements View.OnClickListener {

  private final Goods goods;
  private final GoodsViewHolder holder;

  /**
   * Set only when storage is present, to the count the press would produce.
   */
  private int quantity;
  final GoodsListGridAdapter adapter;

  PlusStockListener(GoodsListGridAdapter adapter, Goods goods, GoodsViewHolder holder) {
    this.adapter = adapter;
    this.goods = goods;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    String goods_storage = goods.getGoods_storage();
    // With null or empty storage no limit applies and the count always rises. With storage "5", a
    // count of 5 gives 6, which is over the limit and shows the dialog, while a count of 4 becomes
    // 5.
    if (goods_storage != null && !goods_storage.isEmpty()) {
      adapter.storage = Integer.parseInt(goods.getGoods_storage());// 获取商品库存
      quantity = Integer.valueOf(holder.count.getText().toString()) + 1;
      if (quantity > adapter.storage) {
        adapter.showOutOfStock();
        return;
      }
    }
    holder.count.setText(Integer.valueOf(holder.count.getText().toString()) + 1 + "");
  }
}
