package com.calvira.sdk.http.data.request;

/**
 * 绑定手机：手机、验证码及其 keyCode，加登录密码
 */
public class BindPhoneRequest extends ValidVerifyCodeRequest {
    private static final long serialVersionUID = 1L;
    private String loginPwd;

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }
}
