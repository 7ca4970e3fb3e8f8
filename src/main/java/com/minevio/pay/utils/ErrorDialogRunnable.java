/*
 * Shows, on the UI thread, a prompt dialog with the error message text and one confirm button, for
 * PayUiNotifyListener.onError.
 */
package com.minevio.pay.utils;

import com.minevio.pay.lib.Resourcemap;

final class ErrorDialogRunnable implements Runnable {
	private PayUiNotifyListener notifyListener;
	private final Object message;

	ErrorDialogRunnable(PayUiNotifyListener payUiNotifyListener, Object message) {
		this.notifyListener = payUiNotifyListener;
		this.message = message;
	}

	public final void run() {
		// message is non-null because the caller checks it first.
		DialogInfoSdk dialogInfoSdk = new DialogInfoSdk(this.notifyListener.payDialogInfo.activity, this.notifyListener.payDialogInfo.activity.getResources().getString(Resourcemap.getString_title_prompt()),
				message.toString(), "确定", DialogInfoSdk.FLAG, null);
		// FLAG selects the default layout, and the handler is null, so no HandleBtn callback is
		// supplied.
		DialogHelper.resize(this.notifyListener.payDialogInfo.activity, dialogInfoSdk);
		dialogInfoSdk.show();
	}
}
