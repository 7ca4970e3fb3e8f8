package com.minevio.pay.utils;

import android.view.View;
import android.widget.PopupWindow;

/** 点帮助图片关闭帮助弹窗 */
final class HelpImageClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;

	HelpImageClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public final void onClick(View v) {
		popupWindow.dismiss();
	}
}
