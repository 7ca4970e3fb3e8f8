/*
 * Single no-argument notification used when the exit flow runs.
 */
package com.calvira.sdk.callback;

/**
 * 退出接口
 */
public interface ExitCallBack {

    void onExit();
}
