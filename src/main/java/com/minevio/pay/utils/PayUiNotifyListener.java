/*
 * Drives the progress dialogs of a PayDialogInfo around one request: shows the progress dialog
 * when it starts and dismisses it, and loadingDialog if present, when it ends. Results are acted
 * on only while payDialogInfo.inProgress is true, a flag that ProgressDismissListener clears when
 * the user abandons the request.
 */
package com.minevio.pay.utils;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.thread.UINotifyListener;

final class PayUiNotifyListener extends UINotifyListener {
	PayDialogInfo payDialogInfo;

	PayUiNotifyListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.resize(this.payDialogInfo.activity, this.payDialogInfo.progressDialog);
		this.payDialogInfo.progressDialog.show();
	}

	public final void onPostExecute() {
		super.onPostExecute();
	}

	public final void onError(Object object) {
		this.payDialogInfo.progressDialog.dismiss();
		if (payDialogInfo.loadingDialog != null) {
			payDialogInfo.loadingDialog.dismiss();
		}
		// After a cancel the error is dropped silently, with no super call and no dialog.
		if (!this.payDialogInfo.inProgress) {
			return;
		}
		this.payDialogInfo.inProgress = true;
		super.onError(object);
		// A null error skips both the notification and the dialog; the dialog itself is built on
		// the UI thread.
		if (object != null) {
			PayHandlerManager.notifyMessage(0, 0, 1);
			this.payDialogInfo.activity.runOnUiThread(new ErrorDialogRunnable(this, object));
		}
	}

	public final void onSucceed(Object object) {
		// The result must be an OrderBena or null, or the cast throws.
		OrderBena orderBena = (OrderBena) object;
		this.payDialogInfo.progressDialog.dismiss();
		if (payDialogInfo.loadingDialog != null) {
			payDialogInfo.loadingDialog.dismiss();
		}
		if (orderBena != null && this.payDialogInfo.inProgress) {
			this.payDialogInfo.handleOrderResult(orderBena);
		} else {
			this.payDialogInfo.inProgress = true;
		}
	}
}
