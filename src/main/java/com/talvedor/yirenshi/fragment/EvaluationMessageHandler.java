/*
 * Main-thread handler for the evaluation order list. Message 100 is sent by the scroll listener
 * when no pages remain; it shows a no-more-data toast and ends the refresh spinner. Any other
 * message is ignored.
 */
package com.talvedor.yirenshi.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EvaluationMessageHandler extends Handler {

	final Order2bEvaluationFragment evaluationFragment;
	
	EvaluationMessageHandler(Order2bEvaluationFragment fragment) {
		evaluationFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			case 100:
				Toast.makeText(evaluationFragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				evaluationFragment.listView.onRefreshComplete();
				break;
		}
	}
}
