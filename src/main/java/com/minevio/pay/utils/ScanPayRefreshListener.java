/*
 * Click handler that passes the shared payRequest of its PayDialogInfo to reFresh, without
 * changing the request first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class ScanPayRefreshListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	ScanPayRefreshListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.reFresh(payDialogInfo.payRequest);
	}
}
