/*
 * Background loop for the register code button. It posts MSG_COUNTDOWN_TICK to the activity's
 * handler once per second for countdownSeconds ticks, then posts MSG_COUNTDOWN_END once.
 */
package com.talvedor.yirenshi.activity;

class RegisterCodeCountdownRunnable implements Runnable {

	final RegisterActivity activity;

	RegisterCodeCountdownRunnable(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = activity.countdownSeconds; i > 0; i--) {
			activity.handler.sendEmptyMessage(RegisterActivity.MSG_COUNTDOWN_TICK);
			if (i <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.handler.sendEmptyMessage(RegisterActivity.MSG_COUNTDOWN_END);
	}
}
