package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 下单：H5/WAP 支付，应答带 token_id 和支付页地址 pay_info */
final class QqWapPayTask extends GatewayTask {
	private final RequestMsg req;

	QqWapPayTask(RequestMsg req, String url, UINotifyListener listener) {
		super(url, req, listener);
		this.req = req;
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", req.getTradeType());
		putOrder(params, req);
	}
}
