/*
 * Receives registration results: the UserInfo on success, nothing on failure.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * 注册接口
 */
public interface RegisterCallBack {
    void onRegisterSuccess(UserInfo userInfo);

    void onRegisterFail();
}
