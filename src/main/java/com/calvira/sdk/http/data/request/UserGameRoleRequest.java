/*
 * Carries a player's role grade, role id, role name and server number, which UserGameRoleControl
 * sends through RequestApi.userGameRole. Each value is a String with a plain getter and setter
 * that stores it unchecked, so an unset field is null.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 采集角色等级
 */
public class UserGameRoleRequest extends BaseRequest {
    private static final long serialVersionUID = -3836630998387457035L;
    private String gamersGrade;
    /**
     * Stored separately from gamersRole below. Both must be set when both values are needed.
     */
    private String gamersRoleId;
    private String gamersRole;
    private String serverNum;


    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getServerNum() {
        return serverNum;
    }

    /**
     * Keeps the value as given, including null or an empty string.
     */
    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }
}
