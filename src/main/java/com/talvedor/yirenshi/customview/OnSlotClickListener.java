/*
 * Banner click callback; CycleBanner passes a null type and the slot index as goodsId.
 */
package com.talvedor.yirenshi.customview;

import android.view.View;

/**
 * 广告栏点击监听
 */
public interface OnSlotClickListener {

	void onSlotClick(String type, int goodsId, View view);
}
