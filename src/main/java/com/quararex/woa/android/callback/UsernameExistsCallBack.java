package com.quararex.woa.android.callback;

/**
 * 用户名是否存在回调
 */
public interface UsernameExistsCallBack {

	/**
	 * @param state
	 *            结果
	 * @param account
	 *            轮通卡号
	 * @param mobile
	 *            手机号
	 * @param usernameExists
	 *            用户名是否存在
	 * @param serializableMapForRegister
	 *            注册用数据
	 */
	public void callBack(int state, String account, String mobile,
			boolean usernameExists, String serializableMapForRegister);
}
