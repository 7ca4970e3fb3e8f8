/*
 * Polls the order status of QrcodeActivity at a fixed interval for a fixed total time. When time
 * runs out, it hands off to TimeoutRunnable on the UI thread.
 */
package com.minevio.pay.activity;

import android.os.CountDownTimer;

final class QrcodeCountDownTimer extends CountDownTimer {

	QrcodeActivity qrActivity;

	// Queries the order every 2 seconds for 2 minutes
	public QrcodeCountDownTimer(QrcodeActivity activity) {
		super(120000L, 2000L);
		this.qrActivity = activity;
	}

	@Override
	public void onFinish() {
		// onFinish is sent back to the UI thread because TimeoutRunnable builds and shows a
		// dialog.
		this.qrActivity.runOnUiThread(new TimeoutRunnable(this));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Each tick queries with the token id and merchant id. If the activity has no request
		// message, that tick is skipped.
		if (QrcodeActivity.getRequestMsg(this.qrActivity) != null)
			QrcodeActivity.queryOrder(this.qrActivity, QrcodeActivity.getRequestMsg(this.qrActivity).getTokenId(), QrcodeActivity.getRequestMsg(this.qrActivity).getMchId());
	}

}
