package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Map;

/** 商户查询 */
final class MchQueryTask extends GatewayTask {
	private final String mchId;

	MchQueryTask(String mchId, UINotifyListener listener) {
		super(MainApplication.gatewayUrl, null);
		this.mchId = mchId;
	}

	@Override
	void putParams(Map<String, String> params) {
		params.put("service", "mch.query");
		params.put("mch_id", mchId);
	}
}
