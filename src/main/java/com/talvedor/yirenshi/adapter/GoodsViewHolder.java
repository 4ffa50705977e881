/*
 * Holds the views of one goods row so an adapter can look them up once and reach them through
 * public fields; the host GoodsListGridAdapter is fixed at construction.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Description: 商品列表项ViewHolder
 * @file: GoodsViewHolder.java
 */
public final class GoodsViewHolder {
    final GoodsListGridAdapter host;
    public ImageView image;
    public TextView title;
    public TextView price;
    public TextView count;
    public RelativeLayout plusButton;
    public RelativeLayout minusButton;
    public Button orderButton;

    public GoodsViewHolder(GoodsListGridAdapter host) {
        this.host = host;
    }
}
