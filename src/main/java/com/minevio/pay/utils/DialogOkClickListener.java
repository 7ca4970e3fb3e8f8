package com.minevio.pay.utils;

import android.view.View;

/**
 * 确定按钮：交给对话框的 HandleBtn（带输入框的内容，为空给 null）；没有 HandleBtn 时关闭对话框。
 * 输入付款码的对话框由处理者自己关闭，以便输入为空时留在原处。
 */
final class DialogOkClickListener implements View.OnClickListener {
	private final DialogInfoSdk dialog;
	private final int flag;

	DialogOkClickListener(DialogInfoSdk dialog, int flag) {
		this.dialog = dialog;
		this.flag = flag;
	}

	public final void onClick(View v) {
		if (dialog.btnHandler == null) {
			dialog.dismiss();
			return;
		}
		String text = null;
		if (flag == DialogInfoSdk.PAY_SCAN_MICRO) {
			text = dialog.contentEdit.getText().toString().trim();
			if (text.length() == 0) {
				text = null;
			}
		}
		dialog.btnHandler.handleOkBtn(text);
		if (flag != DialogInfoSdk.PAY_SCAN_MICRO) {
			dialog.dismiss();
		}
	}
}
