/*
 * Adds one AliPay payload to whatever BaseResponse carries; data stays null until setData assigns
 * it, so callers should check before use.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.AliPay;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 支付宝下单
 * 
 */
public class AliPayResponse extends BaseResponse {

    private static final long serialVersionUID = 4317282676688296290L;

    private AliPay           data;

    public AliPay getData() {
        return data;
    }

    public void setData(AliPay data) {
        this.data = data;
    }

}
