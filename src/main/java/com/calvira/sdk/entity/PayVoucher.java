/*
 * Serializable coupon entry holding its id, name, face value, key, usability flag, validity window
 * and minimum order amount, all as strings. It also holds an isSelect flag that marks whether the
 * coupon is chosen. A copy constructor lets a voucher be duplicated, so selection can be changed
 * on one instance without touching the other.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

public class PayVoucher implements Serializable{
    //优惠卷编号
    private String type_id ;
    //优惠券名称
    private String type_name ;
    //优惠券面额
    private String type_amount;
    //有效标识
    private String voucher_key ;
    //优惠券是否能使用
    private String using;
    //有效开始时间
    private String type_stime;
    //有效结束时间
    private String type_etime;
    //是否选中标志，默认未选中 0-未选中  1-已选中
    private String isSelect = "0";
    // 最低面额价（大于该价才可以使用）
    private String type_Minimum;

    /**
     * Leaves every field null except isSelect, which starts as "0".
     */
    public PayVoucher() {
    }

    /**
     * Copies all nine fields, including the current selection state. A null argument throws
     * NullPointerException. Because String is immutable, later setter calls on either object do
     * not affect the other.
     */
    public PayVoucher(PayVoucher mPayVoucher) {
        this.type_id = mPayVoucher.getType_id();
        this.type_name = mPayVoucher.getType_name();
        this.type_amount = mPayVoucher.getType_amount();
        this.voucher_key = mPayVoucher.getVoucher_key();
        this.using = mPayVoucher.getUsing();
        this.type_stime = mPayVoucher.getType_stime();
        this.type_etime = mPayVoucher.getType_etime();
        this.type_Minimum = mPayVoucher.getType_Minimum();
        this.isSelect = mPayVoucher.getIsSelect();
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_amount() {
        return type_amount;
    }

    public void setType_amount(String type_amount) {
        this.type_amount = type_amount;
    }

    public String getVoucher_key() {
        return voucher_key;
    }

    public void setVoucher_key(String voucher_key) {
        this.voucher_key = voucher_key;
    }

    public String getUsing() {
        return using;
    }

    public void setUsing(String using) {
        this.using = using;
    }

    public String getType_stime() {
        return type_stime;
    }

    public void setType_stime(String type_stime) {
        this.type_stime = type_stime;
    }

    public String getType_etime() {
        return type_etime;
    }

    public void setType_etime(String type_etime) {
        this.type_etime = type_etime;
    }

    /**
     * Uses the strings "0" and "1" rather than a boolean, so comparisons must use these exact
     * values.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Stored as text; any numeric comparison against an order amount is done by the caller.
     */
    public String getType_Minimum() {
        return type_Minimum;
    }

    public void setType_Minimum(String type_Minimum) {
        this.type_Minimum = type_Minimum;
    }
}
