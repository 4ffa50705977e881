/*
 * Pull-to-refresh listener for the pay order list. A pull from the top clears the order groups,
 * redraws the empty list and resets page to 1. It then re-posts REQUEST_LOAD_ORDERS to the base
 * URL with the fragment's stored params. Other pull modes are ignored.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

class PayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final Order2bPayFragment payFragment;

    PayRefreshListener(Order2bPayFragment order2bPayFragment) {
        payFragment = order2bPayFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (pullToRefreshBase.getCurrentMode().equals(Mode.PULL_FROM_START)) {
            payFragment.orderGroups.clear();
            payFragment.adapter.notifyDataSetChanged();
            payFragment.page = 1;
            payFragment.sendRequest(Order2bPayFragment.REQUEST_LOAD_ORDERS, HttpMethod.POST, payFragment.requestUrl, payFragment.params,
                    true, true);
        }
    }
}
