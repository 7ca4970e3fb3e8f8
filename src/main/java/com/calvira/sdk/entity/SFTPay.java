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

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getOutMemberId() {
        return outMemberId;
    }

    public String getOutMemberRegistTime() {
        return outMemberRegistTime;
    }

    public String getOutMemberRegistIP() {
        return outMemberRegistIP;
    }

    public String getOutMemberVerifyStatus() {
        return outMemberVerifyStatus;
    }

    public String getOutMemberName() {
        return outMemberName;
    }

    public String getOutMemberMobile() {
        return outMemberMobile;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getUserIP() {
        return userIP;
    }

    public String getExts() {
        return exts;
    }

    public String getSignType() {
        return signType;
    }

    public String getSignMsg() {
        return signMsg;
    }
}
