/*
 * Raises the quantity shown on the goods detail screen by one, but stops at the goods' stock when
 * a stock value is present.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

class GoodsAddCountListener implements View.OnClickListener{
    final GoodsDetailActivity activity;
    private int quantity;
    GoodsAddCountListener(GoodsDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        String strStorage = activity.goods.getGoods_storage();
        // A null or empty stock string applies no limit. Example: stock "5" with "5" displayed
        // gives 6, which exceeds 5, so the out-of-stock notice shows and the text stays at 5.
        if(null != strStorage && !strStorage.isEmpty()) {
            activity.storageLimit = Integer.parseInt(activity.goods.getGoods_storage());
            quantity=Integer.valueOf(activity.quantityText.getText().toString())+1;
            if(quantity>activity.storageLimit) {
                activity.showOutOfStock();
                return;
            }
        }
        activity.quantityText.setText(Integer.valueOf(activity.quantityText.getText().toString())+1+"");
    }
}
