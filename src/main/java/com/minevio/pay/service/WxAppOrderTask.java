package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 下单：微信 app 支付，发往 MainApplication.gatewayUrl */
final class WxAppOrderTask extends GatewayTask {
	WxAppOrderTask(RequestMsg req, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, req);
	}

	@Override
	void putParams(Map<String, String> params) {
		super.putParams(params);
		params.put("appid", req.getAppId());
	}
}
