package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 统一查询：按商户订单号或 token_id 查订单状态 */
final class UnifiedQueryTask extends GatewayTask {
	UnifiedQueryTask(RequestMsg req, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, req);
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "unified.trade.query");
		params.put("mch_id", req.getMchId());
		params.put("out_trade_no", req.getOutTradeNo());
		params.put("token_id", req.getTokenId());
	}
}
