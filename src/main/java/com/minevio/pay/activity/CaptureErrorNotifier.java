/*
 * Runs on the UI thread after a capture request fails. It closes the loading dialog and shows the
 * error text if there is one. It then reports an unpaid status and finishes the capture activity.
 */
package com.minevio.pay.activity;

import com.minevio.pay.handle.PayHandlerManager;

final class CaptureErrorNotifier implements Runnable {
	private CaptureResultListener owner;
	private final Object error;

	CaptureErrorNotifier(CaptureResultListener owner, Object error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public final void run() {
		owner.activity.payLoadingDialog.dismiss();
		if (error != null)
			owner.activity.showToastInfo(error.toString());
		PayHandlerManager.notifyMessage(6, 8, "支付状态：未支付");
		this.owner.activity.finish();
	}
}
