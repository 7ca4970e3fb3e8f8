package com.zaltedex.express.smc.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台订单：各字段以同名键提交给收银台服务器
 */
public class OrderInfo {
	private String charset;
	private String merchantNo;
	private String merchantOrderNo;
	private String productName;
	private String productDesc;
	private String currency;
	private String amount;
	private String requestTime;
	private String outMemberId;
	private String outMemberRegistTime;
	private String outMemberRegistIP;
	private String outMemberVerifyStatus;
	private String outMemberName;
	private String outMemberMobile;
	private String bankCardType;
	private String bankCode;
	private String notifyUrl;
	private String userIP;
	private String exts;
	private String signType;
	private String signMsg;

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public void setMerchantOrderNo(String merchantOrderNo) {
		this.merchantOrderNo = merchantOrderNo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public void setOutMemberId(String outMemberId) {
		this.outMemberId = outMemberId;
	}

	public void setOutMemberRegistTime(String outMemberRegistTime) {
		this.outMemberRegistTime = outMemberRegistTime;
	}

	public void setOutMemberRegistIP(String outMemberRegistIP) {
		this.outMemberRegistIP = outMemberRegistIP;
	}

	public void setOutMemberVerifyStatus(String outMemberVerifyStatus) {
		this.outMemberVerifyStatus = outMemberVerifyStatus;
	}

	public void setOutMemberName(String outMemberName) {
		this.outMemberName = outMemberName;
	}

	public void setOutMemberMobile(String outMemberMobile) {
		this.outMemberMobile = outMemberMobile;
	}

	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public void setExts(String exts) {
		this.exts = exts;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setSignMsg(String signMsg) {
		this.signMsg = signMsg;
	}

	private String[][] fields() {
		return new String[][] {
			{ "charset", charset },
			{ "merchantNo", merchantNo },
			{ "merchantOrderNo", merchantOrderNo },
			{ "productName", productName },
			{ "productDesc", productDesc },
			{ "currency", currency },
			{ "amount", amount },
			{ "requestTime", requestTime },
			{ "outMemberId", outMemberId },
			{ "outMemberRegistTime", outMemberRegistTime },
			{ "outMemberRegistIP", outMemberRegistIP },
			{ "outMemberVerifyStatus", outMemberVerifyStatus },
			{ "outMemberName", outMemberName },
			{ "outMemberMobile", outMemberMobile },
			{ "bankCardType", bankCardType },
			{ "bankCode", bankCode },
			{ "notifyUrl", notifyUrl },
			{ "userIP", userIP },
			{ "exts", exts },
			{ "signType", signType },
			{ "signMsg", signMsg },
		};
	}

	/**
	 * 签名原文：除signMsg外各非空字段值按顺序拼接
	 */
	public String getSignOriginal() {
		StringBuilder sb = new StringBuilder();
		for (String[] kv : fields()) {
			if (!"signMsg".equals(kv[0]) && kv[1] != null && kv[1].length() > 0) {
				sb.append(kv[1]);
			}
		}
		return sb.toString();
	}

	/**
	 * 订单JSON（为null的字段不出现）
	 */
	public JSONObject getOrderJson() {
		JSONObject jo = new JSONObject();
		try {
			for (String[] kv : fields()) {
				jo.put(kv[0], kv[1]);
			}
		} catch (JSONException e) {
			// 键非空，不会发生
		}
		return jo;
	}
}
