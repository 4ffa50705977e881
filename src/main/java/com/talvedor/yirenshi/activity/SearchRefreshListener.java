/*
 * A pull-to-refresh on the results grid reruns the search through doSearch, the same call the
 * keyboard search action uses.
 */
package com.talvedor.yirenshi.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.doSearch();
	}
}
