/*
 * Runnable that shows the message's toString() as a toast on the owning CaptureQueryListener's
 * activity and then finishes that activity; with a null message, run does nothing.
 */
package com.minevio.pay.activity;

final class ToastAndFinishTask implements Runnable {
	private final Object message;

	ToastAndFinishTask(CaptureQueryListener listener, Object message) {
		this.owner = listener;
		this.message = message;
	}

	private CaptureQueryListener owner;

	@Override
	public final void run() {
		if (message != null) {
			owner.activity.showToastInfo(message.toString());
			owner.activity.finish();
		}
	}

}
