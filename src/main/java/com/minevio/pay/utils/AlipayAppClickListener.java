package com.minevio.pay.utils;

import android.view.View;

import com.minevio.pay.MainApplication;

/**
 * Sets the Alipay app trade type before paying, because the shared request may carry another channel's
 * type.
 */
final class AlipayAppClickListener implements View.OnClickListener {
	private PayDialogInfo payDialogInfo;

	AlipayAppClickListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onClick(View v) {
		payDialogInfo.payRequest.setTradeType(MainApplication.ZFB_APP_TYPE);
		payDialogInfo.unifiedAppPay(payDialogInfo.payRequest);
	}
}
