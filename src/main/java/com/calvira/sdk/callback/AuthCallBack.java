/*
 * Reports whether a real-name authentication request succeeded or failed.
 */
package com.calvira.sdk.callback;

/**
 * 该接口是申请实名认证或者修改实名信息接口
 */
public interface AuthCallBack {
    void onAuthSuccess();
    void onAuthFailed();
}
