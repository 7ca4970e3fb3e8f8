package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 获取验证码（typeId 1 找回密码，2 手机注册）
 */
public class VerifyCodeRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String phone;
    private int typeId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
