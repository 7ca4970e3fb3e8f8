package com.calvira.sdk.callback;

/**
 * 支付回调接口
 */
public interface PayCallBack {
    /**
     * 支付成功回调
     */
    void onPaySuccess();

    /**
     * 支付失败时回调
     */
    void onPayFailed();

    /**
     * 支付取消时回调
     */
    void onPayCancel();

    /**
     * 用户支付成功，等待平台回调的时候回调此方法
     * 此时请及时通知游戏方发放道具
     */
    void onPayChecking();

}
