package com.minevio.pay.utils;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.thread.UINotifyListener;

/**
 * 回调：结果交给支付对话框，错误只弹出提示。
 */
final class ToastErrorListener extends UINotifyListener {
	PayDialogInfo payDialogInfo;

	ToastErrorListener(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public final void onError(Object object) {
		super.onError(object);
		if (object != null) {
			payDialogInfo.activity.runOnUiThread(new ToastRunnable(this, object));
		}
	}

	public final void onSucceed(Object object) {
		super.onSucceed(object);
		if (object != null) {
			payDialogInfo.handleOrderResult((OrderBena) object);
		}
	}
}
