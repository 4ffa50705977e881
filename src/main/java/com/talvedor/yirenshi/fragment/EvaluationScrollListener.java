/*
 * Scroll listener that loads the next evaluation page once scrolling stops with the last row
 * visible. If hasMore is set, it requests the base URL plus curpage set to the current page.
 * Otherwise it posts message 100 to the fragment's handler.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.AbsListView;

class EvaluationScrollListener implements AbsListView.OnScrollListener {
	final Order2bEvaluationFragment evaluationFragment;
	
	EvaluationScrollListener(Order2bEvaluationFragment fragment) {
		evaluationFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) { // 停止滚动时才加载
			if (!evaluationFragment.hasMore) {
				evaluationFragment.handler.sendEmptyMessage(100);
            }
            else {
            	evaluationFragment.loadOrders(evaluationFragment.requestUrl + "&curpage="+String.valueOf(evaluationFragment.page));
            }
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
