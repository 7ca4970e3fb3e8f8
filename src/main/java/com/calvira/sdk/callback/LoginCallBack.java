/*
 * Receives login results: a UserInfo on success, and notifications with no arguments for failure
 * or cancellation.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

public interface LoginCallBack {

    /**
     *
     * @param userInfo：用户信息（参考UserInfo）
     * 注意：账号登陆，token是判断用户身份的唯一凭证，需要开发者保会token存本地
     *
     * token该唯一值将会用来验证用户身份，请开发者妥善保管
     */
    void onLoginSuccess(UserInfo userInfo);

    /**
     * 登陆失败，该回调将不传参数
     */
    void onLoginFail();

    /**
     * 登陆取消，该回调将不传参数
     */
    void onLoginCancel();
}
