/*
 * Runs on the UI thread when QR polling times out. It reports the timeout and shows a prompt
 * asking the user to create a new QR code, with a key listener attached. It then starts
 * CountdownRunnable, which later closes the dialog and the activity.
 */
package com.minevio.pay.activity;

import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.utils.DialogHelper;
import com.minevio.pay.utils.DialogInfoSdk;

final class TimeoutRunnable implements Runnable {

	private QrcodeCountDownTimer timer;

	TimeoutRunnable(QrcodeCountDownTimer timer) {
		this.timer = timer;
	}

	public final void run() {

		PayHandlerManager.notifyMessage(0,
				0,
				1);
		// A new dialog replaces any earlier one stored on the activity, and CountdownRunnable
		// reads this stored dialog.
		QrcodeActivity.setTimeoutDialog(
				this.timer.qrActivity,
				new DialogInfoSdk(this.timer.qrActivity, this.timer.qrActivity
						.getResources().getString(
								Resourcemap.getString_title_prompt()),
						"支付请求已超时，请重新生成二维码!", "确定",
						DialogInfoSdk.SUBMIT_FINISH, null));
		// Resized before show, as in the other dialogs in this package.
		DialogHelper.resize(this.timer.qrActivity,
				QrcodeActivity.getTimeoutDialog(this.timer.qrActivity));
		QrcodeActivity.getTimeoutDialog(this.timer.qrActivity).setOnKeyListener(new BackKeyBlocker());
		QrcodeActivity.getTimeoutDialog(this.timer.qrActivity).show();
		// The first countdown tick runs as soon as the handler gets to it; later ticks repost
		// themselves every second.
		QrcodeActivity.getHandler(timer.qrActivity).post(QrcodeActivity.getCountdownRunnable(timer.qrActivity));
	}
}
