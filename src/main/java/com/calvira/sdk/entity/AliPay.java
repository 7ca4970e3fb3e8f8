package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 支付宝订单
 */
public class AliPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
