package com.zaltedex.express.smc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zaltedex.express.smc.utils.ConfigUtil;

/**
 * 页面（assets/express_smc/index.html）通过 window.expressSmcApp 调用的桥，
 * 把页面的事件以消息交给 ExpressSmcClientActivity 的 handler。
 */
public class WebAppInterface {

	private final Handler handler;
	private final StringBuffer logStrBuffer;

	public WebAppInterface(Context context, Handler handler, ConfigUtil configUtil, StringBuffer logStrBuffer) {
		this.handler = handler;
		this.logStrBuffer = logStrBuffer;
	}

	private void send(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	/** 退出收银台，result为返回给调用方的JSON串 */
	@JavascriptInterface
	public void exitSmcClient(String result) {
		logStrBuffer.append("js:exitSmcClient " + result + "\n");
		send(1001, result);
	}

	/** 页面加载完成 */
	@JavascriptInterface
	public void loadWebViewFinish() {
		logStrBuffer.append("js:loadWebViewFinish\n");
		send(1002, null);
	}

	/** 页面日志 */
	@JavascriptInterface
	public void log(String log) {
		send(1004, "js:" + log + "\n");
	}

	/** 从钱包返回，重新加载收银台 */
	@JavascriptInterface
	public void reLoadWebView() {
		logStrBuffer.append("js:reLoadWebView\n");
		send(1005, null);
	}

	/** 钱包支付结果 */
	@JavascriptInterface
	public void gotoWalletResult(String errCode, String errMessage) {
		logStrBuffer.append("js:gotoWalletResult " + errCode + "\n");
		Bundle bundle = new Bundle();
		bundle.putString("errCode", errCode);
		bundle.putString("errMessage", errMessage);
		send(1006, bundle);
	}
}
