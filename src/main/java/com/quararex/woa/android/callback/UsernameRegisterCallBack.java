package com.quararex.woa.android.callback;

/**
 * 用户名注册回调
 */
public interface UsernameRegisterCallBack {

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param mobile
	 *            手机号
	 * @param yoyosession
	 *            会话ID
	 */
	public void callBack(int state, String account, String mobile,
			String yoyosession);
}
