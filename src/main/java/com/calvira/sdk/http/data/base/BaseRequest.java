package com.calvira.sdk.http.data.base;

import java.io.Serializable;

/**
 * 请求基类：每个接口都带的公共字段
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pid;
    private String introduction;
    private String loginName;
    private String userNo;
    private String versionCode;
    private String mac;
    private String idfa;
    private String imei;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
