/*
 * Holds the values sent for a login: the login id, two password strings, the gamer grade and the
 * gamer role. Each is a private String exposed through a plain getter and setter that stores the
 * value without checks, so null or empty values are kept as given. Unset fields read back as null.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 登录请求
 *
 */

public class LoginRequest extends BaseRequest {
    /**
     * Fixed serial version so serialized instances stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = -7865934065943564818L;

    private String loginId;
    private String loginPwd;
    /**
     * A separate password string from loginPwd. Setting one does not set the other.
     */
    private  String ymPwd;
    private String gamersGrade;
    private String gamersRole;

    public String getYmPwd() {
        return ymPwd;
    }

    public void setYmPwd(String ymPwd) {
        this.ymPwd = ymPwd;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }
}
