package com.quararex.woa.android.callback;

/**
 * 密码登录回调
 */
public interface PwdLoginCallBack {

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param yoyosession
	 *            会话ID
	 */
	public void callBack(int state, String account, String yoyosession);

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param yoyosession
	 *            会话ID
	 */
	public void verifyCodeCallBack(int state, String account,
			String yoyosession, String verifyCodeUrl);

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param yoyosession
	 *            会话ID
	 */
	public void eKeyCallBack(int state, String account, String yoyosession,
			String eKeyUrl);

	/**
	 * @param state
	 *            登录结果
	 * @param account
	 *            轮通卡号
	 * @param yoyosession
	 *            会话ID
	 */
	public void eCardCallBack(int state, String account, String yoyosession,
			String[] question);

}
