/*
 * HTTP callback for the evaluation order list. A failure only stops the refresh spinner. A success
 * updates hasMore and the next page number, then appends the parsed order groups to the fragment's
 * list and redraws. Pages build up in the list until a pull-down clears it.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.OrderGroupListItem;
import com.talvedor.yirenshi.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class EvaluationResponseCallback extends RequestCallBack<String> {
	final Order2bEvaluationFragment evaluationFragment;

	EvaluationResponseCallback(Order2bEvaluationFragment fragment) {
		evaluationFragment = fragment;
	}

	@Override
	public void onFailure(HttpException httpException, String err) {
		evaluationFragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (evaluationFragment.getActivity() == null) return; // 页面已离开则不再处理
		evaluationFragment.listView.onRefreshComplete();
		JSONObject jsonObject = JsonUtil.toJsonObject(responseInfo.result);

		try {
			// A missing or non-Boolean hasmore throws here and is only logged, leaving hasMore and
			// page unchanged. page moves on only when more pages follow: after page 1 with hasmore
			// true, the next scroll load asks for curpage=2.
			evaluationFragment.hasMore = (Boolean) jsonObject.get("hasmore");
			if (evaluationFragment.hasMore) {
                evaluationFragment.page = (1 + evaluationFragment.page);
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		JSONArray orderGroupListJsonArray = jsonObject.optJSONObject("datas").optJSONArray("order_group_list");
		// A null or empty list shows a no-orders toast and leaves the rows already shown
		// untouched.
		if ((null == orderGroupListJsonArray) || (orderGroupListJsonArray.length() == 0)) {
			Toast.makeText(evaluationFragment.getActivity(), "暂无此类订单信息", Toast.LENGTH_SHORT).show();
		} else {
			evaluationFragment.cachedList = JsonUtil.parseList(orderGroupListJsonArray.toString(), OrderGroupListItem.class);
			if (!evaluationFragment.cachedList.isEmpty()) {
				for (int i = 0; i < evaluationFragment.cachedList.size(); i++) {
					evaluationFragment.orderList.add(evaluationFragment.cachedList.get(i));
				}
				evaluationFragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
