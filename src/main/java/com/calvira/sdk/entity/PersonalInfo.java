package com.calvira.sdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息
 */
public class PersonalInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private String username;
    private String userIName;
    private String imageUrl;
    private String rankImage;
    private String experience;
    private String nextLevlePoints;
    private String vipLevle;
    private String lbBalance;
    private String bindPhone;
    private String email;
    private String password;
    private String integral;
    private String gametoken;
    private List<PayVoucher> voucherList;

    public String getUsername() {
        return username;
    }

    public String getUserIName() {
        return userIName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRankImage() {
        return rankImage;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getNextLevlePoints() {
        return nextLevlePoints;
    }

    public void setNextLevlePoints(String nextLevlePoints) {
        this.nextLevlePoints = nextLevlePoints;
    }

    public String getVipLevle() {
        return vipLevle;
    }

    public void setVipLevle(String vipLevle) {
        this.vipLevle = vipLevle;
    }

    public String getLbBalance() {
        return lbBalance;
    }

    public void setLbBalance(String lbBalance) {
        this.lbBalance = lbBalance;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGametoken() {
        return gametoken;
    }

    public void setGametoken(String gametoken) {
        this.gametoken = gametoken;
    }

    public List<PayVoucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<PayVoucher> voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
