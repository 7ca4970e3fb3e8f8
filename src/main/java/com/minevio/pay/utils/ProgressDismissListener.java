/*
 * Dialog button handler that abandons the running request: clearing inProgress makes
 * PayUiNotifyListener drop its later success or error, then the progress dialog is closed if there
 * is one.
 */
package com.minevio.pay.utils;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnClickListener {
	private final ProgressInfoDialog progressDialog;
	private PayDialogInfo payDialogInfo;

	ProgressDismissListener(PayDialogInfo payDialogInfo, ProgressInfoDialog progressDialog) {
		this.payDialogInfo = payDialogInfo;
		this.progressDialog = progressDialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
		payDialogInfo.inProgress = false;
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}
}
