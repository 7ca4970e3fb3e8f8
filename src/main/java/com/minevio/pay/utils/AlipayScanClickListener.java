/*
 * Click handler that starts zfbSacndPay with the shared payRequest of its PayDialogInfo.
 */
package com.minevio.pay.utils;

import android.view.View;

final class AlipayScanClickListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	AlipayScanClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		// The trade type is set first, so the request handed to zfbSacndPay already carries it.
		payDialogInfo.payRequest.setTradeType(PayDialogInfo.zfbTradeType);
		payDialogInfo.zfbSacndPay(payDialogInfo.payRequest);
	}
}
