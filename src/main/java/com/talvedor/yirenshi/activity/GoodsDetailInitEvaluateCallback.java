/*
 * Loads the reviews for one goods item into GoodsDetailActivity. The datas array sets the total in
 * the label, replaces the contents of the activity's evaluations list and refreshes its adapter.
 * The more link is shown and made clickable only when at least five reviews arrive. An empty array
 * hides the link, disables it and empties the list. A failed request only shows a toast.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.model.GoodsEvaluate;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

// 异步请求回调
class GoodsDetailInitEvaluateCallback extends RequestCallBack<String> {
	final GoodsDetailActivity activity;
	private final Goods goods;

	GoodsDetailInitEvaluateCallback(GoodsDetailActivity goodsDetailActivity, Goods goods) {
		activity = goodsDetailActivity;
		this.goods = goods;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.d("GoodsDetailActivity", goods.getGoods_id() + "商品评价:-->"
				+ responseInfo.result);
		JSONArray jsonArray = JsonUtil.toJsonObject(responseInfo.result).optJSONArray("datas");
		// The total shown is the length of this reply's array, not a separate count field.
		activity.evaluateTotalText.setText("商品评价(" + jsonArray.length() + "条)");
		if (jsonArray.length() > 0) {
			List<GoodsEvaluate> evaluates = JsonUtil.parseList(
					jsonArray.toString(), GoodsEvaluate.class);

			// Clearing before addAll makes each reply replace the list rather than extend it. The
			// same list instance is kept and notifyDataSetChanged publishes the change.
			if (activity.evaluations.size() > 0) {
				activity.evaluations.clear();
			}
			activity.evaluations.addAll(evaluates);
			activity.evaluateMoreText.setVisibility(View.INVISIBLE);
			// Example: five reviews show the link, while four leave it hidden.
			if (activity.evaluations.size() >= 5) {
				activity.evaluateMoreText.setVisibility(View.VISIBLE);
				activity.evaluateMoreText.setClickable(true);

			}
			activity.evaluationAdapter.notifyDataSetChanged();
		} else {
			activity.evaluateMoreText.setVisibility(View.INVISIBLE);
			activity.evaluateMoreText.setClickable(false);
			if (activity.evaluations.size() > 0) {
				activity.evaluations.clear();
			}
			activity.evaluationAdapter.notifyDataSetChanged();
		}
	}

}
