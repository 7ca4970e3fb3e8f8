package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 下单：扫码支付，应答带二维码内容 code_url */
final class NativeOrderTask extends GatewayTask {
	private final RequestMsg req;

	NativeOrderTask(RequestMsg req, String url, UINotifyListener listener) {
		super(url, req, listener);
		this.req = req;
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", req.getTradeType());
		putOrder(params, req);
	}
}
