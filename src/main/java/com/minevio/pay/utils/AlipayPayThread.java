/*
 * Runs the Alipay payment for one order on its own thread and hands the SDK's result string back
 * through the PayDialogInfo handler.
 */
package com.minevio.pay.utils;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.minevio.pay.bean.OrderBena;

final class AlipayPayThread extends Thread {
	private PayDialogInfo payDialogInfo;
	private final OrderBena orderBena;

	AlipayPayThread(PayDialogInfo payDialogInfo, OrderBena orderBena) {
		this.payDialogInfo = payDialogInfo;
		this.orderBena = orderBena;
	}

	public final void run() {
		PayTask payTask = new PayTask(payDialogInfo.activity);
		// PayTask.pay blocks until the Alipay flow ends, which is why this runs off the UI thread;
		// get_input_charset supplies the order string.
		String result = payTask.pay(orderBena.get_input_charset());
		Log.i("PayDialogInfo", "result = " + result);
		Message message = new Message();
		// The handler tells this message apart by what equal to 1, with the raw result string in
		// obj.
		message.what = 1;
		message.obj = result;
		payDialogInfo.mHandler.sendMessage(message);
	}
}
