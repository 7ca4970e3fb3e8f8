package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

/** 下单：扫码支付，应答带二维码内容 code_url */
final class NativeOrderTask extends GatewayTask {
	NativeOrderTask(RequestMsg req, String url, UINotifyListener listener) {
		super(url, req);
	}
}
