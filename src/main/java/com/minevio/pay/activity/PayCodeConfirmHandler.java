/*
 * Handles the pay-code input dialog: a null code shows the R.string.pay_code_info toast, while a
 * real code is submitted to the activity and then the dialog is dismissed.
 */
package com.minevio.pay.activity;

import com.minevio.pay.R;
import com.minevio.pay.utils.DialogInfoSdk.HandleBtn;

final class PayCodeConfirmHandler implements HandleBtn {
	private PaySDKCaptureActivity activity;

	PayCodeConfirmHandler(PaySDKCaptureActivity paySDKCaptureActivity) {
		activity = paySDKCaptureActivity;
	}

	@Override
	public final void handleOkBtn(String code) {
		// On null the dialog stays open, so the code can be entered again.
		if (code == null) {
			activity.showToastInfo(R.string.pay_code_info);
		} else {
			activity.submitData(code, false);
			PaySDKCaptureActivity.getPayCodeDialog(activity).dismiss();
		}
	}

	/**
	 * Cancelling does nothing here.
	 */
	@Override
	public final void cancel() {

	}
}
