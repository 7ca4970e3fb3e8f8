/*
 * Dialog button handler created by UnfinishedPayClickListener. It sends message 0/1 with the QR
 * activity's request message to PayHandlerManager, then finishes that activity.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

import com.minevio.pay.handle.PayHandlerManager;

final class ConfirmExitClickListener implements DialogInterface.OnClickListener {
	private UnfinishedPayClickListener parent;
	
	ConfirmExitClickListener(UnfinishedPayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayHandlerManager.notifyMessage(0, 1, QrcodeActivity.getRequestMsg(this.parent.qrActivity));
		this.parent.qrActivity.finish();
	}
}
