/*
 * Pull-to-refresh listener for the evaluation order list. Only a pull from the top acts: it
 * empties the shown orders, redraws, resets page to 1 and reloads from the base URL, which carries
 * no curpage parameter.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class EvaluationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final Order2bEvaluationFragment evaluationFragment;

	EvaluationRefreshListener(Order2bEvaluationFragment fragment) {
		evaluationFragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		if (pullToRefreshBase.getCurrentMode() .equals(Mode.PULL_FROM_START)) {
			evaluationFragment.orderList.clear();
			evaluationFragment.adapter.notifyDataSetChanged();
			evaluationFragment.page = 1;
			evaluationFragment.loadOrders(evaluationFragment.requestUrl);
		}
	}
}
