/*
 * Scroll listener that pages the pay order list. When scrolling stops with the last row visible
 * and hasMore is set, it posts the load request for the base URL plus curpage=page with the stored
 * params. Otherwise it sends message 100 to the fragment's handler.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.AbsListView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

class PayScrollListener implements AbsListView.OnScrollListener {
    final Order2bPayFragment payFragment;

    PayScrollListener(Order2bPayFragment order2bPayFragment) {
        payFragment = order2bPayFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) { // 停止滚动时才加载
            if (payFragment.hasMore) {
                payFragment.sendRequest(Order2bPayFragment.REQUEST_LOAD_ORDERS, HttpMethod.POST, payFragment.requestUrl
                        + "&curpage=" + String.valueOf(payFragment.page), payFragment.params, true, true);
				return;
			}
			payFragment.handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
