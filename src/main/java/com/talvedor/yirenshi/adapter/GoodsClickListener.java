/*
 * Opens the detail screen for one goods item by passing the Goods captured at construction to the
 * owning GoodsGridAdapter's openGoodsDetail.
 */
package com.talvedor.yirenshi.adapter;

import android.view.View;

import com.talvedor.yirenshi.model.Goods;

/**
 * @file: GoodsClickListener.java
 */

class GoodsClickListener implements View.OnClickListener {
    final GoodsGridAdapter owner;
    private final Goods goods;

    GoodsClickListener(GoodsGridAdapter owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }


    @Override
    public void onClick(View v) {
        this.owner.openGoodsDetail(goods);
    }
}
