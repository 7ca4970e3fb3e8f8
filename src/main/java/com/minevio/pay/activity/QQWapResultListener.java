/*
 * Turns an order query result into the activity result of QQWapPayWebView and closes it. A
 * non-null result passes its status as "resultCode". An error or a null result passes "NOTPAY".
 * Every path returns RESULT_OK, so the caller must read the resultCode extra to tell the outcomes
 * apart.
 */
package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.thread.UINotifyListener;

final class QQWapResultListener extends UINotifyListener {

	private QQWapPayWebView webView;
	
	QQWapResultListener(QQWapPayWebView activity) {
		this.webView = activity;
	}

	@Override
	public final void onError(Object error) {
		super.onError(error);

		Intent data = new Intent();
		data.putExtra("resultCode", "NOTPAY");
	 	this.webView.setResult(Activity.RESULT_OK, data);
	 	this.webView.finish();	
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public final void onPostExecute() {
		super.onPostExecute();
	}

	@Override
	public final void onSucceed(Object result) {
		// The result is cast without a type check, so a non-OrderBena result would throw here.
		OrderBena bena = (OrderBena) result;

		if (bena != null ) {
			Intent data = new Intent();
			data.putExtra("resultCode", bena.getStatus());
		 	webView.setResult(Activity.RESULT_OK, data);
		 	webView.finish();	
		} else {
			Intent data = new Intent();
			data.putExtra("resultCode", "NOTPAY");
		 	webView.setResult(Activity.RESULT_OK, data);
		 	webView.finish();	
		}
	}
}
