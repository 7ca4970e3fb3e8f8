/*
 * Click handler that passes the shared payRequest of its PayDialogInfo to qqWapPay, without
 * changing the request first.
 */
package com.minevio.pay.utils;

import android.view.View;

final class QqWapPayClickListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	QqWapPayClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.qqWapPay(payDialogInfo.payRequest);
	}
}
