package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 修改密码
 */
public class UpdatePwdRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String newLoginPwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }
}
