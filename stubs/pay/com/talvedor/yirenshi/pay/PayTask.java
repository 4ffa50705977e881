package com.talvedor.yirenshi.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * STAND-IN for the payment provider's SDK, which is not served here (billing stand-in).
 * pay() never charges anything: it answers UNPAID (resultStatus 6001, 用户取消) through the
 * handler, as Message what=1 with the provider's result string as obj, from a background
 * thread like the real SDK. Only a test may change the next answer, via setNextResultStatus.
 */
public class PayTask {

	/** 未支付 (用户取消) */
	static final String UNPAID_STATUS = "6001";

	/** Set only by tests; used once by the next pay(), then back to unpaid. */
	private static volatile String nextResultStatus;

	private final Handler handler;

	/** The order arguments are what the real SDK would charge; the stand-in does not use them. */
	public PayTask(Handler handler, Activity activity, String paySn, String amount, String orderRef) {
		this.handler = handler;
	}

	/** For tests only: the result status the next pay() answers with (one call). */
	public static void setNextResultStatus(String status) {
		nextResultStatus = status;
	}

	/** Answers asynchronously on the handler: what=1, obj=result string. */
	public void pay() {
		String status = nextResultStatus;
		nextResultStatus = null;
		final String result;
		if (status == null) {
			result = "resultStatus={" + UNPAID_STATUS + "};memo={用户取消};result={}";
		} else {
			result = "resultStatus={" + status + "};memo={};result={}";
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}).start();
	}
}
