package com.minevio.pay.service;

import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.thread.UINotifyListener;

/** 下单：H5/WAP 支付，应答带 token_id 和支付页地址 pay_info */
final class QqWapPayTask extends GatewayTask {
	QqWapPayTask(RequestMsg req, String url, UINotifyListener listener) {
		super(url, req);
	}
}
