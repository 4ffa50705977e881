/*
 * Restarts the send fragment's order list on a pull from the top. The groups are cleared and the
 * empty list is shown, the page goes back to 1, and orders are requested again with the stored URL
 * and params.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 刷新
 */
class SendRefreshListener implements OnRefreshListener<ListView> {
    final Order2bSendFragment fragment;

    SendRefreshListener(Order2bSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls from the end are ignored here; loading more pages is done by SendScrollListener.
        if (refreshView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
            fragment.orderGroups.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.page = 1;
            // Unlike the load-more request, no curpage parameter is appended here.
            fragment.sendRequest(Order2bSendFragment.REQUEST_LOAD_ORDERS,
                    HttpMethod.POST, fragment.requestUrl, fragment.params, true,
                    true);
        }
    }
}
