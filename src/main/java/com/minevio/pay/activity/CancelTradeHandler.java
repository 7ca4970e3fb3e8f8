/*
 * Answers the OK button of a progress dialog by asking again, through
 * PaySDKCaptureActivity.confirmAbort, whether to interrupt the trade in progress, and passes the
 * activity's cancelTarget along unchanged.
 */
package com.minevio.pay.activity;

import com.minevio.pay.utils.ProgressInfoDialog.HandleBtn;

final class CancelTradeHandler implements HandleBtn {

	private PaySDKCaptureActivity activity;

	CancelTradeHandler(PaySDKCaptureActivity paySDKCaptureActivity) {
		activity = paySDKCaptureActivity;
	}

	@Override
	public final void handleOkBtn() {
		PaySDKCaptureActivity.confirmAbort(activity, "交易进行中，确认是否中断交易？", activity.cancelTarget);
	}

}
