/*
 * Click handler that passes the shared payRequest of its PayDialogInfo to wxWapPay, without
 * changing the request first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class WxWapPayClickListener implements View.OnClickListener {

	private PayDialogInfo payDialogInfo;

	WxWapPayClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.wxWapPay(payDialogInfo.payRequest);
	}
}
