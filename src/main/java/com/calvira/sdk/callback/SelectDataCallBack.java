/*
 * Hands back the date the user picked, as one string.
 */
package com.calvira.sdk.callback;

/**
 * 选择日期回调接口
 */
public interface SelectDataCallBack  {
    void onSelectDataResult(String selectData);
}
