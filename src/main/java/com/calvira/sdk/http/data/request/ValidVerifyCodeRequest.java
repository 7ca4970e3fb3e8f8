package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 校验验证码
 */
public class ValidVerifyCodeRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String keyCode;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
