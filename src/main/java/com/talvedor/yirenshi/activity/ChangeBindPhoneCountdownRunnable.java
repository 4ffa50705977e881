/*
 * Sends one -1 tick to the activity's countdownHandler per second of countdownSeconds, sleeping a
 * second between ticks, then always sends -2 to restore the button.
 */
package com.talvedor.yirenshi.activity;

class ChangeBindPhoneCountdownRunnable implements Runnable {
	final ChangeBindPhoneActivity activity;

	ChangeBindPhoneCountdownRunnable(ChangeBindPhoneActivity changeBindPhoneActivity) {
		activity = changeBindPhoneActivity;
	}

	@Override
	public void run() {
		// The tick count is fixed from countdownSeconds at start, so the handler's decrements do
		// not shorten this loop.
		for (int remaining = activity.countdownSeconds; remaining > 0; remaining--) {
			// A true codeVerified ends the ticks early and is reset to false before the final -2.
			if (activity.codeVerified) {
				activity.codeVerified = false;
				break;
			}

			activity.countdownHandler.sendEmptyMessage(-1);
			if (remaining <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.countdownHandler.sendEmptyMessage(-2);
	}

}
