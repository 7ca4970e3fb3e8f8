/*
 * Serializable holder for an order's fields: identifiers, status, amount, trade name and time, and
 * cashier and merchant details, plus a second group of app id, time stamp, nonce, red pack and
 * sign strings. Each field is set and read through its own getter and setter, with no checks or
 * conversion, so values come back exactly as stored, null included. A new instance has every
 * reference field null and both booleans false.
 */
package com.minevio.pay.bean;

import java.io.Serializable;

public class OrderBena implements Serializable{

	


	/**
	 * prepayid, partner and qpay are stored on their own and are never cross-checked against the
	 * order fields below.
	 */
	private String prepayid;
	private String partner;
	private boolean qpay;
	private String mchId;
    private String outTradeNo;
    private String uuId;
    private String status;
    private String service;
    private String tradeName;
    /**
     * The amount is kept as a String, while RequestMsg holds a double; nothing here parses or
     * formats it, so "12.50" comes back as "12.50".
     */
    private String moeny;
    private String tradeTime;
    /**
     * Integer rather than int, so null means no bank type was set.
     */
    private Integer bankType;
    private String payLogo;
    private String cashierName;
    private String tokenId;
    private String inputCharset;
    private String mchOrderNo;
    private String body;
    private String mchName;
    private String transactionId;
    private String resCode;
    private String message;
    /**
     * Like qpay, this stays false until setMark is called.
     */
    private boolean mark;
   
	
	/**
	 * appId through sign are kept as separate strings; nothing here builds sign from them or
	 * checks it against them.
	 */
	private String appId;
	private String timeStamp;
	private String nonceStr;
	private String redPack;
	private String sign;
	
	private String openID;

	public boolean isMark() {
		return mark;
	}
	public void setMark(boolean mark) {
		this.mark = mark;
	}
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getNonceStr() {
		return nonceStr;
	}
	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getRedPack() {
		return redPack;
	}
	public void setRedPack(String redPack) {
		this.redPack = redPack;
	}
	public String getOpenID() {
		return openID;
	}
	public void setOpenID(String openID) {
		this.openID = openID;
	}
	public Integer getBankType() {
		return bankType;
	}
	public void setBankType(Integer bankType) {
		this.bankType = bankType;
	}
	
	/**
	 * The accessors are named with pay_logo, not payLogo, so bean-style lookups by accessor name
	 * see a property called pay_logo.
	 */
	public String getPay_logo(){
		return payLogo;
	}
	
	public void setPay_logo(String pay_logo){
		this.payLogo = pay_logo;
	}
	public String getCashierName() {
		return cashierName;
	}
	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}
	public String getTokenId() {
		return tokenId;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public String getMchName() {
		return mchName;
	}
	public void setMchName(String mchName) {
		this.mchName = mchName;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	
	public String getMchOrderNo() {
		return mchOrderNo;
	}
	public void setMchOrderNo(String mchOrderNo) {
		this.mchOrderNo = mchOrderNo;
	}
	
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	/**
	 * In the same way the charset accessors are get_input_charset and set_input_charset, so the
	 * field name inputCharset never appears as a property name.
	 */
	public String get_input_charset() {
		return inputCharset;
	}
	public void set_input_charset(String charset) {
		this.inputCharset = charset;
	}
	
	public String getPrepayid() {
		return prepayid;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public boolean isQpay() {
		return qpay;
	}
	public void setQpay(boolean qpay) {
		this.qpay = qpay;
	}
	public String getMchId() {
		return mchId;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	/**
	 * Explicit no-argument constructor that sets nothing, so all defaults stay in place.
	 */
	public OrderBena() {
		super();
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public String getUuId() {
		return uuId;
	}
	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getTradeName() {
		return tradeName;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	/**
	 * Returns the stored text as is, or null if setMoeny was never called.
	 */
	public String getMoeny() {
		return moeny;
	}
	public void setMoeny(String moeny) {
		this.moeny = moeny;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	
	
}
