/*
 * Adds one VerifyCode payload to whatever BaseResponse carries; the field is null until setData
 * assigns it, so callers should check it first.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 获取验证码
 * 
 */
public class VerifyCodeResponse extends BaseResponse {

    private static final long serialVersionUID = -2190507391688565390L;

    private VerifyCode        data;

    public VerifyCode getData() {
        return data;
    }

    public void setData(VerifyCode data) {
        this.data = data;
    }

}
