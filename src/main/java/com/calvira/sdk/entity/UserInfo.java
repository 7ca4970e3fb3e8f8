package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private String userNo;
    private String loginName;
    private String loginPwd;
    private String avatar;
    private String bindMobileNo;
    private String token;
    private String lastLoginTime;
    private String nickname;
    private String gameId;
    private String gameName;

    public UserInfo() {
    }

    /**
     * 复制一份用户信息；withPwd 为 false 时不带密码
     */
    public UserInfo(UserInfo info, boolean withPwd) {
        this.userNo = info.userNo;
        this.loginName = info.loginName;
        this.loginPwd = withPwd ? info.loginPwd : null;
        this.avatar = info.avatar;
        this.bindMobileNo = info.bindMobileNo;
        this.token = info.token;
        this.lastLoginTime = info.lastLoginTime;
        this.nickname = info.nickname;
        this.gameId = info.gameId;
        this.gameName = info.gameName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBindMobileNo() {
        return bindMobileNo;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
