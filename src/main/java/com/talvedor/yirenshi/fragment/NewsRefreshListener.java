/*
 * Two-way refresh listener for the news grid. Pulling down reloads goods through the fragment,
 * while pulling up only calls finishRefresh and loads nothing.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final NewsFragment newsFragment;

    NewsRefreshListener(NewsFragment fragment) {
    	newsFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
    	newsFragment.loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
    	newsFragment.finishRefresh();
    }
}
