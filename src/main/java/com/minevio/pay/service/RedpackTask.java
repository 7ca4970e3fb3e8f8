package com.minevio.pay.service;

import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 红包提交：发往订单应答给出的红包地址 */
final class RedpackTask extends GatewayTask {

	RedpackTask(String reqUrl, UINotifyListener listener) {
		super(reqUrl, null);
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "pay.redpack.send");
	}
}
