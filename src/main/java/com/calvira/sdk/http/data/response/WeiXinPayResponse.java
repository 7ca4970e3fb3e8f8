/*
 * Adds one WeiXinPay payload to whatever BaseResponse carries; the field is null until setData
 * assigns it, so callers should check it first.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 微信下单
 * 
 */
public class WeiXinPayResponse extends BaseResponse {

    private static final long serialVersionUID = 4102301284457729136L;
    
    private WeiXinPay data;

    public WeiXinPay getData() {
        return data;
    }

    public void setData(WeiXinPay data) {
        this.data = data;
    }

}
