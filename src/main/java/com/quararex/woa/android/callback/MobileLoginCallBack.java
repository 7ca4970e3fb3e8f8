package com.quararex.woa.android.callback;

/**
 * 手机号登录回调
 */
public interface MobileLoginCallBack {

	/**
	 * @param state
	 *            登录结果
	 * @param mobile
	 *            手机号
	 * @param yoyosession
	 *            会话ID
	 */
	public void callBack(int state, String mobile, String yoyosession);
}
