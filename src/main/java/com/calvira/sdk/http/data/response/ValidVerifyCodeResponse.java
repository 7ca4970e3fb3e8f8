/*
 * Adds one ValidVerifyCode payload to whatever BaseResponse carries; the field is null until
 * setData assigns it, so callers should check it before reading.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 验证验证码
 * 
 */
public class ValidVerifyCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 2956977864453659669L;

    private ValidVerifyCode   data;

    public ValidVerifyCode getData() {
        return data;
    }

    public void setData(ValidVerifyCode data) {
        this.data = data;
    }

}
