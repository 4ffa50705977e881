/*
 * Lowers the quantity shown on the goods detail screen by one, never below 1.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;

class GoodsSubtractCountListener implements View.OnClickListener{
    final GoodsDetailActivity activity;
    GoodsSubtractCountListener(GoodsDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        int num = Integer.valueOf(activity.quantityText.getText().toString());
        // At 1 the click is ignored, so the text never shows 0.
        if (num > 1) {
            num--;
            activity.quantityText.setText(num + "");
        }
    }
}
