/*
 * Receives the goods reviews response and mirrors it into the detail screen. The header count
 * comes from the datas array, and the activity's shared evaluations list is replaced by the parsed
 * entries. The adapter is notified in both branches, so the list redraws even when it ends up
 * empty. A network failure only shows a toast with the library's message.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.GoodsEvaluate;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取商品评价信息
 */
class GoodsDetailEvaluateCallback extends RequestCallBack<String> {

	final GoodsDetailActivity activity;

	GoodsDetailEvaluateCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		Log.d("GoodsDetailActivity", activity.goods.getGoods_id() + "商品评价:-->" + info.result);
		JSONObject result = JsonUtil.toJsonObject(info.result);
		JSONArray evaluates = result.optJSONArray("datas");
		// The count is the array length of this response. For example, 7 entries give 商品评价(7条).
		activity.evaluateTotalText.setText("商品评价(" + evaluates.length() + "条)");
		if (evaluates.length() > 0) {
			List<GoodsEvaluate> evalist = JsonUtil.parseList(evaluates.toString(), GoodsEvaluate.class);
			// Cleared before filling, so a repeated load replaces the entries instead of stacking
			// duplicates.
			if (activity.evaluations.size() > 0)
				activity.evaluations.clear();
			activity.evaluations.addAll(evalist);
			activity.evaluateMoreText.setVisibility(View.INVISIBLE);
			// The more link is hidden first and shown only from five entries up. Four entries keep
			// it invisible, five or more make it visible and clickable.
			if (activity.evaluations.size() >= 5) {
				activity.evaluateMoreText.setVisibility(View.VISIBLE);
				activity.evaluateMoreText.setClickable(true);
			}
			activity.evaluationAdapter.notifyDataSetChanged();
		} else {
			if (activity.evaluations.size() > 0)
				activity.evaluations.clear();
			activity.evaluateMoreText.setVisibility(View.INVISIBLE);
			activity.evaluateMoreText.setClickable(false);
			activity.evaluationAdapter.notifyDataSetChanged();
		}
	}
}
