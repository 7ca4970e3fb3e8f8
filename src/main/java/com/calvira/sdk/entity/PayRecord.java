/*
 * Serializable record of one top-up, holding the account, order number, amount paid, payment
 * channel, finish time, game and top-up ratio. Every field is a String, including amounts and
 * times, so callers parse or format them. The class only has getters and setters, with no checks.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 充值记录实体类
 */
public class PayRecord implements Serializable {
    /** 账号 */
    private String loginName;
    /** 订单号 */
    private String orderNo;
    /** 实际充值金额 */
    private String realMoney;
    /** 充值渠道 */
    private String paymentMethod;
    /** 充值时间 */
    private String orderEndTime;
    /** 充值游戏 */
    private String gameName;
    /** 充值比例 */
    private String rechargePrice;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Kept as text exactly as received; nothing here parses or rounds it.
     */
    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRechargePrice() {
        return rechargePrice;
    }

    public void setRechargePrice(String rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }


    /**
     * Stored as an unparsed string, so ordering or date comparison is left to the caller.
     */
    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
