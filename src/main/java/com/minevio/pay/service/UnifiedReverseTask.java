package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 统一撤销（冲正） */
final class UnifiedReverseTask extends GatewayTask {
	UnifiedReverseTask(RequestMsg req, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, req);
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "unified.trade.reverse");
		params.put("mch_id", req.getMchId());
		params.put("out_trade_no", req.getOutTradeNo());
	}
}
