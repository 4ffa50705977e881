/*
 * Receives the sales record response for the shown goods and mirrors it into the activity's shared
 * saleLogs list. The entries are read from datas.sales, and the list is cleared before it is
 * refilled, so repeated loads never stack duplicates. The adapter is notified in both branches, so
 * the list redraws even when the response is empty. A network failure only shows a toast with the
 * library's message.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.GoodsSaleLog;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取销售记录
 */
class GoodsDetailSaleLogCallback extends RequestCallBack<String> {

	final GoodsDetailActivity activity;

	GoodsDetailSaleLogCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		Log.d("GoodsDetailActivity", activity.goods.getGoods_id() + "销售记录:-->" + info.result);
		JSONObject result = JsonUtil.toJsonObject(info.result);
		JSONObject datas = result.optJSONObject("datas");
		JSONArray saleLogs = datas.optJSONArray("sales");
		// With an empty sales array, the else branch wipes any earlier records and hides and
		// disables the more link.
		if (saleLogs.length() > 0) {
			List<GoodsSaleLog> saleLogList = JsonUtil.parseList(saleLogs.toString(), GoodsSaleLog.class);
			if (activity.saleLogs.size() > 0)
				activity.saleLogs.clear();
			activity.saleLogs.addAll(saleLogList);
			activity.saleLogMoreText.setVisibility(View.INVISIBLE);
			// The more link becomes visible and clickable only from five records up. For example,
			// three records leave it invisible.
			if (activity.saleLogs.size() >= 5) {
				activity.saleLogMoreText.setVisibility(View.VISIBLE);
				activity.saleLogMoreText.setClickable(true);
			}
			activity.saleLogAdapter.notifyDataSetChanged();
		} else {
			if (activity.saleLogs.size() > 0)
				activity.saleLogs.clear();
			activity.saleLogMoreText.setVisibility(View.INVISIBLE);
			activity.saleLogMoreText.setClickable(false);
			activity.saleLogAdapter.notifyDataSetChanged();
		}
	}
}
