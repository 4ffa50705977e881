/*
 * Posts a -1 tick to the activity's handler once per second for countdownSeconds ticks, then a -2
 * that resets the button.
 */
package com.talvedor.yirenshi.activity;

class ForgetPswCountdownRunnable implements Runnable {
	final ForgetPswActivity activity;

	ForgetPswCountdownRunnable(ForgetPswActivity forgetPswActivity) {
		activity = forgetPswActivity;
	}

	@Override
	public void run() {
		// The loop bound is captured once, so the handler decrementing the field does not change
		// how many ticks are sent.
		for (int remaining = activity.countdownSeconds; remaining > 0; remaining--) {
			activity.handler.sendEmptyMessage(-1);
			if (remaining <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.handler.sendEmptyMessage(-2);
	}
}
