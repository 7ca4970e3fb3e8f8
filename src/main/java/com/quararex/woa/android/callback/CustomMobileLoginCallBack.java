package com.quararex.woa.android.callback;

/**
 * 自定义手机号登录回调
 */
public interface CustomMobileLoginCallBack {

	/**
	 * @param state
	 *            登录结果
	 * @param mtk
	 *            mtk
	 * @param account
	 *            轮通卡号
	 * @param mobile
	 *            手机号
	 */
	public void callBack(int state, String mtk, String account, String mobile);
}
