/*
 * Serializable request holder for merchant, amount, order, signing, app and payment-type values,
 * each with a plain getter and setter. The amount is a double and bankType an Integer, so an unset
 * amount reads as 0.0 while an unset bankType reads as null. toString prints only the first ten
 * fields in declaration order.
 */
package com.minevio.pay.bean;

import java.io.Serializable;

public class RequestMsg implements Serializable {

	private String mchId;
	/**
	 * A primitive double, so it cannot be null; in toString, setMoney(10) prints as money=10.0 and
	 * setMoney(12.5) as money=12.5, through Double's string form.
	 */
	private double money;

	private String body;

	private String notifyUrl;
	private String outTradeNo;

	private String signKey;
	private String sign;

	private String partner;
	private String appKey;
	private String appId;
	private String apiKey;

	private String tradeName;
	private String tokenId;
	private String sellerId;
	private String serverType;
	private String cashierName;
	private String payLogo;
	/**
	 * Boxed, unlike money, so callers must allow for null before unboxing.
	 */
	private Integer bankType;
	private String tradeType;
	private String subOpenID;
	/**
	 * Like every other field, authCode is stored and returned exactly as given, with no
	 * validation.
	 */
	private String authCode;
	
	
	
	
	public String getAuthCode() {
		return authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public String getApiKey() {
		return apiKey;
	}
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
	public String getSubOpenID() {
		return subOpenID;
	}
	public void setSubOpenID(String subOpenID) {
		this.subOpenID = subOpenID;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public Integer getBankType() {
		return bankType;
	}
	public void setBankType(Integer bankType) {
		this.bankType = bankType;
	}
	public String getCashierName() {
		return cashierName;
	}
	/**
	 * Named getPay_logo and setPay_logo rather than getPayLogo, which matches OrderBena's naming
	 * for the same field.
	 */
	public String getPay_logo() {
		return payLogo;
	}
	public void setPay_logo(String pay_logo) {
		this.payLogo = pay_logo;
	}
	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}
	public String getTradeName() {
		return tradeName;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	public String getTokenId() {
		return tokenId;
	}
	public String getServerType() {
		return serverType;
	}
	
	
	
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getPartner() {
		return partner;
	}
	/**
	 * Prints mchId, money, body, notifyUrl, outTradeNo, signKey, sign, partner, appKey and appId;
	 * apiKey and every field after it, from tradeName to authCode, are left out.
	 */
	@Override
	public String toString() {
		return "RequestMsg [mchId=" + mchId + ", money=" + money + ", body="
				+ body + ", notifyUrl=" + notifyUrl + ", outTradeNo="
				+ outTradeNo + ", signKey=" + signKey + ", sign=" + sign
				+ ", partner=" + partner + ", appKey=" + appKey + ", appId="
				+ appId + "]";
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	
	public String getSignKey() {
		return signKey;
	}
	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public String getMchId() {
		return mchId;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	/**
	 * No-argument constructor that sets nothing: the strings and bankType start as null and money
	 * as 0.0.
	 */
	public RequestMsg() {
		super();
	}
}
