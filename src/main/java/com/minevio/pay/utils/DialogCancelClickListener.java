package com.minevio.pay.utils;

import android.view.View;

/**
 * 取消按钮：通知 HandleBtn（如有）并关闭对话框。
 */
final class DialogCancelClickListener implements View.OnClickListener {
	private final DialogInfoSdk dialog;

	DialogCancelClickListener(DialogInfoSdk dialog, int flag) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.btnHandler != null) {
			dialog.btnHandler.cancel();
		}
	}
}
