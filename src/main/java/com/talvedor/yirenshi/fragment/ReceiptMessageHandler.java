/*
 * Main-thread handler for the receipt order list. Message 100 is posted by the scroll listener
 * when no pages remain; it shows a no-more-data toast and ends the refresh spinner.
 */
package com.talvedor.yirenshi.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReceiptMessageHandler extends Handler {

	final Order2bReceiptFragment receiptFragment;

	ReceiptMessageHandler(Order2bReceiptFragment fragment) {
		receiptFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Toast.makeText(receiptFragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			receiptFragment.listView.onRefreshComplete();
			break;
		}
	}
}
