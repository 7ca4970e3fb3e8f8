package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PaymentMethod implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
