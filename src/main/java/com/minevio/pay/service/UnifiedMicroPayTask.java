package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 刷卡（付款码）支付：应答 pay_result 0 为已支付 */
final class UnifiedMicroPayTask extends GatewayTask {
	UnifiedMicroPayTask(RequestMsg req, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, req);
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "unified.trade.micropay");
		params.put("auth_code", req.getAuthCode());
		putOrder(params);
	}
}
