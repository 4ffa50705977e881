/*
 * Scroll listener that loads the next receipt page when scrolling stops on the last row. If
 * hasMore is set, it calls loadOrders with the base URL plus curpage=page. Otherwise it sends
 * message 100 to the fragment's handler.
 */
package com.talvedor.yirenshi.fragment;

import android.widget.AbsListView;

class ReceiptScrollListener implements AbsListView.OnScrollListener {
	final Order2bReceiptFragment receiptFragment;
	
	ReceiptScrollListener(Order2bReceiptFragment fragment) {
		receiptFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) { // 停止滚动时才加载
			if (!receiptFragment.hasMore) {
				receiptFragment.handler.sendEmptyMessage(100);
            }
            else {
            	receiptFragment.loadOrders(receiptFragment.requestUrl + "&curpage="+String.valueOf(receiptFragment.page));
            }
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
