/*
 * Click handler that passes the shared payRequest of its PayDialogInfo to qqSacndPay, without
 * changing the request first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class QqScanPayClickListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	QqScanPayClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.qqSacndPay(payDialogInfo.payRequest);
	}
}
