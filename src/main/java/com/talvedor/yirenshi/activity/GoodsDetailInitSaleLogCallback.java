/*
 * Loads one goods item's sales records from datas.sales into GoodsDetailActivity's saleLogs and
 * refreshes saleLogAdapter. Each reply replaces the list's contents. The more link becomes visible
 * and clickable only at five or more records. An empty array hides the link, disables it and
 * clears the list. Failure just shows a toast.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.GoodsSaleLog;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

// 异步请求回调
class GoodsDetailInitSaleLogCallback extends RequestCallBack<String> {
	final GoodsDetailActivity activity;
	private final Goods goods;

	GoodsDetailInitSaleLogCallback(GoodsDetailActivity goodsDetailActivity, Goods goods) {
		activity = goodsDetailActivity;
		this.goods = goods;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("GoodsDetailActivity", goods.getGoods_id() + "销售记录:-->"
				+ responseInfo.result);
		// Expects datas to be an object holding a sales array. A missing object would make the
		// chained call throw.
		JSONArray jsonArray = JsonUtil.toJsonObject(responseInfo.result)
				.optJSONObject("datas").optJSONArray("sales");
		if (jsonArray.length() > 0) {
			List<GoodsSaleLog> newLogs = JsonUtil.parseList(
					jsonArray.toString(), GoodsSaleLog.class);
			// The list instance is reused and only its contents are swapped, so the adapter sees
			// the new data after notifyDataSetChanged.
			if (activity.saleLogs.size() > 0) {
				activity.saleLogs.clear();
			}
			activity.saleLogs.addAll(newLogs);
			activity.saleLogMoreText.setVisibility(View.INVISIBLE);
			// Example: six records show the more link, while three keep it hidden.
			if (activity.saleLogs.size() >= 5) {
				activity.saleLogMoreText.setVisibility(View.VISIBLE);
				activity.saleLogMoreText.setClickable(true);

			}
			activity.saleLogAdapter.notifyDataSetChanged();
		} else {
			activity.saleLogMoreText.setVisibility(View.INVISIBLE);
			activity.saleLogMoreText.setClickable(false);
			if (activity.saleLogs.size() > 0) {
				activity.saleLogs.clear();
			}
			activity.saleLogAdapter.notifyDataSetChanged();
		}
	}

}
