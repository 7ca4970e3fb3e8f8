/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (used by the pay plug-in's
 * AlipayPayThread and the game SDK's AlipayPayControl). Alipay is billing, so pay() answers unpaid
 * (resultStatus 6001, the user left the cashier) in the SDK's result format
 * resultStatus={...};memo={...};result={...}, unless a test's own call marked the order paid
 * (markPaid with the order string's out_trade_no), then 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {

	private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	public PayTask(Activity activity) {
	}

	/** A test's own call: orders whose string holds out_trade_no="outTradeNo" come back paid. */
	public static void markPaid(String outTradeNo) {
		PAID.add(outTradeNo);
	}

	public String pay(String orderInfo) {
		return pay(orderInfo, true);
	}

	public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
		for (String no : PAID) {
			if (orderInfo != null && orderInfo.contains("out_trade_no=\"" + no + "\"")) {
				return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
			}
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
