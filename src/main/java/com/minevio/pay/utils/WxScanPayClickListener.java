/*
 * Click handler that passes the shared payRequest to wxSacndPay; unlike the Alipay listener, it
 * sets no trade type first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class WxScanPayClickListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	WxScanPayClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.wxSacndPay(payDialogInfo.payRequest);
	}
}
