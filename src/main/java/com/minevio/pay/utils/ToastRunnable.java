/*
 * Shows message as a long toast on the activity of the listener's PayDialogInfo; message must not
 * be null, as toString is called on it.
 */
package com.minevio.pay.utils;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private final Object message;
	private ToastErrorListener notifyListener;

	ToastRunnable(ToastErrorListener notifyListener, Object message) {
		this.notifyListener = notifyListener;
		this.message = message;
	}

	public final void run() {
		Toast.makeText(notifyListener.payDialogInfo.activity, message.toString(), Toast.LENGTH_LONG).show();
	}
}
