package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 注册（typeId 1 帐号注册，2 手机注册）
 */
public class RegisterRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String loginPwd;
    private String ywPwd;
    private String bindMobileNo;
    private int typeId;
    private String sourceid;
    private String processID;

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getYwPwd() {
        return ywPwd;
    }

    public void setYwPwd(String ywPwd) {
        this.ywPwd = ywPwd;
    }

    public String getBindMobileNo() {
        return bindMobileNo;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }
}
