package com.minevio.pay.bean;

import java.io.Serializable;

/**
 * 商户开通的一种交易类型（支付渠道）
 */
public class MchBean implements Serializable {

	private String tradeType;

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
