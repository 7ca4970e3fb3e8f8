package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

/** 下单：支付宝 app 支付，应答的 pay_info 是交给 PayTask 的订单串 */
final class ZfbAppOrderTask extends GatewayTask {
	ZfbAppOrderTask(RequestMsg req, String url, UINotifyListener listener) {
		super(url, req);
	}
}
