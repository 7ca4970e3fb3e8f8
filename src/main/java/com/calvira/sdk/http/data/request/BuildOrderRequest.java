/*
 * Carries the data for creating an order: payment-card fields, role and server details, amount,
 * product and game identifiers. Every field is private and reached only through a plain getter and
 * setter pair. Setters store whatever they receive without checks, so null strings and zero or
 * negative numbers pass through unchanged. Unset strings read back as null and unset numbers as 0.
 * Most values are strings, except amount and volumeId (long) and gameId (int).
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 创建订单信息
 *
 */
public class BuildOrderRequest extends BaseRequest {
    /**
     * Fixed serial version for Java serialization. Changing it makes earlier serialized instances
     * of this class unreadable.
     */
    private static final long serialVersionUID = 3692537070761272443L;
    private String name;
    private String orderTypeCode;
    private String serverNum;
    private String bank;
    private String gamersRole;
    private String gamersGrade;
    private String extra;
    /**
     * Held as a whole-number long, while cardAmount below is a String. Code converting between
     * them must parse or format explicitly.
     */
    private long amount;
    private String cps;
    private String order;
    private String productName;
    private String cardAmount;
    private String cardNum;
    private String cardPwd;
    /**
     * A primitive long, so an unset value reads as 0 rather than null. Callers cannot tell "not
     * set" from 0.
     */
    private long volumeId;
    private String deduction;
    private String payMethod;
    /**
     * Primitive int, defaulting to 0 when never set. Because it is an int, values outside the int
     * range cannot be stored.
     */
    private int gameId;
    private String gameName;
    private String companyGamePid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCps() {
        return cps;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    /**
     * Returns 0 if setVolumeId was never called.
     */
    public long getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }


    /**
     * Returns 0 when setGameId was never called.
     */
    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCompanyGamePid() {
        return companyGamePid;
    }

    /**
     * Stores the reference as given. A null argument leaves the getter returning null.
     */
    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }
}
