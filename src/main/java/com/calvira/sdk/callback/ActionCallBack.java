package com.calvira.sdk.callback;

/**
 * All actions share this one method, so implementers tell results apart by the action string.
 */
public interface ActionCallBack {
    /**
     *
     * @param action: 获取动作名称。该参数为开发者提交登录接口时传递的参数
     * @param object: 回调数据。该参数为SDK按照XJ_SDK 文档中提交数据格式，生成的数据
     */
    void onActionResult(String action,Object object);
}
