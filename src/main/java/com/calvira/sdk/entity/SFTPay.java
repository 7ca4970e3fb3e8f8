package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 盛付通收银台下单参数
 */
public class SFTPay implements Serializable {
    private static final long serialVersionUID = 1L;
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

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getOutMemberId() {
        return outMemberId;
    }

    public void setOutMemberId(String outMemberId) {
        this.outMemberId = outMemberId;
    }

    public String getOutMemberRegistTime() {
        return outMemberRegistTime;
    }

    public void setOutMemberRegistTime(String outMemberRegistTime) {
        this.outMemberRegistTime = outMemberRegistTime;
    }

    public String getOutMemberRegistIP() {
        return outMemberRegistIP;
    }

    public void setOutMemberRegistIP(String outMemberRegistIP) {
        this.outMemberRegistIP = outMemberRegistIP;
    }

    public String getOutMemberVerifyStatus() {
        return outMemberVerifyStatus;
    }

    public void setOutMemberVerifyStatus(String outMemberVerifyStatus) {
        this.outMemberVerifyStatus = outMemberVerifyStatus;
    }

    public String getOutMemberName() {
        return outMemberName;
    }

    public void setOutMemberName(String outMemberName) {
        this.outMemberName = outMemberName;
    }

    public String getOutMemberMobile() {
        return outMemberMobile;
    }

    public void setOutMemberMobile(String outMemberMobile) {
        this.outMemberMobile = outMemberMobile;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }
}
