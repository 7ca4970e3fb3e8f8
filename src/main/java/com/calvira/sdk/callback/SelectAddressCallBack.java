package com.calvira.sdk.callback;

/**
 * 去往地址选择页面回调接口
 **/
public interface SelectAddressCallBack {
    /**
     * @param addressName: 地址选择页面用户选择的地址
     * @param addressCode: 地址选择页面用户选择的地址编码：如 440100（广州市） 440104（番禺）
     */
    void onSelectAddressResult(String addressName, String addressCode);
}
