package com.quararex.woa.android.callback;

/**
 * 玩家登录回调
 */
public interface ExpLoginCallBack {

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param yoyosession
	 *            会话ID
	 */
	public void callBack(int state, String account, String yoyosession);
}
