/*
 * OK handler for the progress dialog that asks, through showConfirm, whether to interrupt the
 * running transaction, passing that progress dialog along.
 */
package com.minevio.pay.utils;

final class CancelConfirmHandler implements ProgressInfoDialog.HandleBtn {
	private PayDialogInfo payDialogInfo;

	CancelConfirmHandler(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void handleOkBtn() {
		payDialogInfo.showConfirm("交易进行中，确认是否中断交易？", payDialogInfo.progressDialog);
	}
}
