/*
 * Refreshes the cart screen when a broadcast arrives. It reads the App singleton's goods cart
 * list, not the intent. A non-empty list shows the cart views. An empty list shows the empty
 * layout and resets the total and freight texts.
 */
package com.talvedor.yirenshi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvedor.yirenshi.common.App;

/**
 * 更新购物车广播接收者
 * 
 */
class CartUpdateReceiver extends BroadcastReceiver {
    final CartFragment fragment;

    CartUpdateReceiver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (App.getInstance().getGoodsCartList().size() > 0) {
            fragment.cartScrollView.setVisibility(View.VISIBLE);
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.emptyCartLayout.setVisibility(View.GONE);
            fragment.cartAdapter.notifyDataSetChanged();
            fragment.updateTotalPrice();
        } else {
            fragment.cartScrollView.setVisibility(View.GONE);
            fragment.bottomBar.setVisibility(View.GONE);
            fragment.emptyCartLayout.setVisibility(View.VISIBLE);
            fragment.cartAdapter.notifyDataSetChanged();
            fragment.updateTotalPrice();
            // This is set after updateTotalPrice, so the fixed zero total is what stays on screen
            // for an empty cart.
            fragment.totalView.setText("0.0元");
            fragment.freightView.setText("免运费");

        }
    }
}
