package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 代金券
 */
public class VolumeKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String name;
    private double minAmount;
    private String amount;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
