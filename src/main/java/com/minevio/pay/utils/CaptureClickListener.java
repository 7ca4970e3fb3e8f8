/*
 * Click handler that opens PaySDKCaptureActivity with the payment request, but only when the
 * request carries a token ID.
 */
package com.minevio.pay.utils;

import android.view.View;

import com.minevio.pay.activity.PaySDKCaptureActivity;

final class CaptureClickListener implements View.OnClickListener {

	private PayDialogInfo payDialogInfo;

	CaptureClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		PayToast payToast = new PayToast();
		// A null or empty tokenId shows a toast and leaves this dialog open; otherwise the dialog
		// is cancelled before the activity starts.
		if (null != this.payDialogInfo.payRequest.getTokenId() && !"".equals(this.payDialogInfo.payRequest.getTokenId())) {
			this.payDialogInfo.cancel();
			PaySDKCaptureActivity.startActivity(this.payDialogInfo.activity, this.payDialogInfo.payRequest);
		} else {
			payToast.showToast(this.payDialogInfo.activity, "tokenid不能为空");
		}
	}
}
