/*
 * Pull-to-refresh listener for the receipt order list. Only a pull from the top acts: it empties
 * the shown orders, redraws, resets page to 1 and reloads from the base URL without a curpage
 * parameter.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class ReceiptRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final Order2bReceiptFragment receiptFragment;

	ReceiptRefreshListener(Order2bReceiptFragment fragment) {
		receiptFragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		if (pullToRefreshBase.getCurrentMode() .equals(Mode.PULL_FROM_START)) {
			receiptFragment.orderList.clear();
			receiptFragment.adapter.notifyDataSetChanged();
			receiptFragment.page = 1;
			receiptFragment.loadOrders(receiptFragment.requestUrl);
		}
	}
}
