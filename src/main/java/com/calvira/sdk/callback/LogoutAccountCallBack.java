package com.calvira.sdk.callback;

/**
 * 账号注销接口，该接口主要是注销当前用户
 * 随后SDK会清空当前用户缓存数据，开发者需要唤起登陆页面，使用户重新登陆游戏
 */
public interface LogoutAccountCallBack {
    /**
     * The two causes are separate methods so the caller can tell them apart.
     */
    void onSwitch();//未登陆
    void onLogout();//另一处登陆
}
