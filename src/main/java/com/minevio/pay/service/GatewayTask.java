package com.minevio.pay.service;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.utils.MD5;
import com.minevio.pay.utils.SignUtils;
import com.minevio.pay.utils.Util;
import com.minevio.pay.utils.XmlUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * One gateway request: builds the parameters, signs them (sorted k=v&...&key=, MD5, upper case,
 * as PayPlugin.createSign), posts them as XML and parses the XML answer into an OrderBena.
 * status/result_code other than "0" become the error message given to onError.
 */
abstract class GatewayTask implements Callable<OrderBena> {

	private final String url;
	private final String signKey;
	final RequestMsg req;

	/** 各任务的构造器也收下 OrderService 给的 listener：结果由 ThreadHelper 交给它 */
	GatewayTask(String url, RequestMsg req) {
		this.url = url;
		this.req = req;
		// 请求自带 signKey 时用它，否则用 PayPlugin.pay 存下的 MainApplication.sign
		this.signKey = req != null && req.getSignKey() != null && req.getSignKey().length() > 0
				? req.getSignKey() : MainApplication.sign;
	}

	/** 接口参数（空值不参与签名，也不发送）；默认为下单：接口类型即请求的交易类型 */
	void putParams(Map<String, String> params) {
		params.put("service", req.getTradeType());
		putOrder(params);
	}

	void putOrder(Map<String, String> params) {
		params.put("mch_id", req.getMchId());
		params.put("out_trade_no", req.getOutTradeNo());
		params.put("body", req.getBody());
		// 元转分，显式四舍五入
		params.put("total_fee", String.valueOf(Math.round(req.getMoney() * 100)));
		params.put("notify_url", req.getNotifyUrl());
	}

	@Override
	public OrderBena call() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		putParams(params);
		params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		params.values().removeIf(v -> v == null || v.length() == 0);
		StringBuilder sb = new StringBuilder();
		SignUtils.buildPayParams(sb, params, false);
		sb.append("&key=").append(signKey);
		params.put("sign", MD5.md5s(sb.toString()).toUpperCase());

		byte[] buf = Util.httpPost(url, XmlUtils.toXml(params));
		if (buf == null || buf.length == 0) {
			throw new Exception("网络连接失败，请稍后再试");
		}
		Map<String, String> res = XmlUtils.parse(new String(buf, StandardCharsets.UTF_8));
		if (!"0".equals(res.get("status"))) {
			throw new Exception(res.get("message"));
		}
		if (!"0".equals(res.get("result_code"))) {
			throw new Exception(res.get("err_msg"));
		}
		return toBena(res);
	}

	private static OrderBena toBena(Map<String, String> res) {
		OrderBena bena = new OrderBena();
		String state = res.get("trade_state");
		if (res.get("pay_result") != null) {
			// 刷卡支付：pay_result 0 为已支付
			bena.setStatus(res.get("pay_result"));
		} else if (state != null) {
			// 查询：界面把 201 当作已支付，8 当作已扫码待确认，其余状态原样给出（如 NOTPAY）
			bena.setStatus("SUCCESS".equals(state) ? "201" : "USERPAYING".equals(state) ? "8" : state);
		} else {
			bena.setStatus(res.get("status"));
		}
		bena.setMchId(res.get("mch_id"));
		bena.setMchName(res.get("mch_name"));
		bena.setOutTradeNo(res.get("out_trade_no"));
		bena.setTransactionId(res.get("transaction_id"));
		bena.setTokenId(res.get("token_id"));
		bena.setMoeny(res.get("total_fee"));
		bena.setService(res.get("service"));
		// 扫码支付的二维码内容
		bena.setUuId(res.get("code_url"));
		// app/H5 支付的支付参数（支付宝 app 支付的订单串）
		bena.set_input_charset(res.get("pay_info"));
		bena.setResCode(res.get("result_code"));
		bena.setMessage(res.get("message"));
		return bena;
	}
}
