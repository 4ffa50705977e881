/*
 * Loads the next page of the send fragment's orders when scrolling stops with the last row in
 * view, or signals that none remain.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.AbsListView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 加载更多scrollListener
 */
class SendScrollListener implements AbsListView.OnScrollListener {
    final Order2bSendFragment fragment;

    SendScrollListener(Order2bSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only on the idle state, so one scroll gives at most one request. For example,
        // with 20 rows the last visible position must be 19.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) { // 停止滚动时才加载
            if (!fragment.hasMore) {
                // Message 100 makes the fragment's handler show the no-more-data toast and end the
                // refresh.
                fragment.handler.sendEmptyMessage(100);
            } else {
                // The current page goes out as curpage, for example page 2 appends &curpage=2. The
                // page counter is not changed here.
                fragment.sendRequest(Order2bSendFragment.REQUEST_LOAD_ORDERS, HttpMethod.POST, fragment.requestUrl +
                        "&curpage=" + String.valueOf(fragment.page), fragment.params, true, true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }
}
