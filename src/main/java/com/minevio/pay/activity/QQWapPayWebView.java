package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.service.OrderService;
import com.minevio.pay.thread.UINotifyListener;

/**
 * H5/WAP 支付：在网页里打开网关的支付页；离开时查询订单，结果作为 "resultCode" 交回调用者。
 */
public class QQWapPayWebView extends BasePayActivity {

	public static final int REQUEST_CODE = 1001;

	private RequestMsg requestMsg;

	public static void startActivity(Activity activity, RequestMsg msg) {
		Intent intent = new Intent(activity, QQWapPayWebView.class);
		intent.putExtra("requestMsg", msg);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestMsg = (RequestMsg) getIntent().getSerializableExtra("requestMsg");
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebProgressClient());
		setContentView(webView);
		webView.loadUrl(MainApplication.gatewayUrl + "?token_id=" + requestMsg.getTokenId());
	}

	@Override
	public void onBackPressed() {
		final QQWapResultListener result = new QQWapResultListener(this);
		// 查询把已支付给成扫码界面读的 201；H5 的调用者读 "success"
		OrderService.getInstance().unfiedQueryOrder(requestMsg, new UINotifyListener() {
			@Override
			public void onError(Object error) {
				result.onError(error);
			}

			@Override
			public void onSucceed(Object res) {
				OrderBena bena = (OrderBena) res;
				if ("201".equals(bena.getStatus())) {
					bena.setStatus("success");
				}
				result.onSucceed(bena);
			}
		});
	}
}
