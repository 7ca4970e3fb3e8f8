package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 订单查询（扫码轮询）：按支付订单号或商户订单号 */
final class OrderQueryTask extends GatewayTask {
	private final String transactionId;
	private final String outTradeNo;

	OrderQueryTask(String transactionId, String outTradeNo, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, null);
		this.transactionId = transactionId;
		this.outTradeNo = outTradeNo;
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "unified.trade.query");
		params.put("transaction_id", transactionId);
		params.put("out_trade_no", outTradeNo);
	}
}
