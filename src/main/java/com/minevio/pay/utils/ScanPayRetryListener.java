/*
 * Click handler that passes the shared payRequest of its PayDialogInfo to reTry, without changing
 * the request first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class ScanPayRetryListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	ScanPayRetryListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.reTry(payDialogInfo.payRequest);
	}
}
