/*
 * Shared registry holding at most one listener for each of six events: third-party authorization,
 * login, registration, account switch, game exit and payment. Code obtains the one instance
 * through getInstance, stores a listener with the matching setter, and other code reads it back
 * with the getter. Each setter replaces any earlier listener of that kind instead of adding to it.
 * A getter returns null when nothing was set for that kind or after reset has run, so every caller
 * must check for null before invoking.
 */
package com.calvira.sdk.manager;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;

public class CallBackManager {

    /**
     * 单例模式
     */
    private static CallBackManager mCallBackManager;

    /**
     * Private so that getInstance is the only way to get an instance, keeping all listeners in one
     * object.
     */
    private CallBackManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CallBackManager getInstance() {
        if (mCallBackManager == null) {
            mCallBackManager = new CallBackManager();
        }
        return mCallBackManager;
    }

    /**
     * 第三方授权登录回调
     */
    private AuthCallBack authCallBack;

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    /**
     * 登录回调
     */
    private LoginCallBack loginCallBack;

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * 注册回调
     */
    private RegisterCallBack registerCallBack;

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    /**
     * 切换账号回调
     */
    private LogoutAccountCallBack logoutAccountCallBack;

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    /**
     * 退出游戏回调
     */
    private ExitCallBack exitCallBack;

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    /**
     * 支付回调
     */
    private PayCallBack payCallBack;

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * Clears all six listeners together; every getter then returns null until its setter is called
     * again.
     */
    public void reset() {
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        logoutAccountCallBack = null;
        exitCallBack = null;
        payCallBack = null;
    }

}
