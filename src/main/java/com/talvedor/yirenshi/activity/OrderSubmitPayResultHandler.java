/*
 * Turns a payment result message into the order's pay type. It then stores the order on the app
 * singleton, opens the order complete screen and finishes the submit screen. Only what 1 is
 * parsed, and its obj must be the raw result string that PayResult reads.
 */
package com.talvedor.yirenshi.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.pay.PayResult;

/**
 * 重写handleMessage()Handler，用于处理Message结果
 */
class OrderSubmitPayResultHandler extends Handler {

	final OrderSubmitActivity activity;

	OrderSubmitPayResultHandler(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 根据resultStatus设置支付类型
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.orderInfo.setPay_type(2002);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				activity.orderInfo.setPay_type(2004);
			} else {
				activity.orderInfo.setPay_type(2003);
			}
			App.getInstance().setOrderInfo(activity.orderInfo);
			activity.openActivity(OrderCompleteActivity.class);
			activity.finish();
			break;
		// Any other message code skips obj and records 2003 before following the same path to the
		// complete screen.
		default:
			activity.orderInfo.setPay_type(2003);
			App.getInstance().setOrderInfo(activity.orderInfo);
			activity.openActivity(OrderCompleteActivity.class);
			activity.finish();
			break;
		}
	}
}
