package com.quararex.woa.android.callback;

import java.util.Map;

/**
 * 检查拦截回调
 */
public interface ChkSmsInterceptCallback {
	/**
	 * @param state
	 *            状态
	 * @param account
	 *            帐号
	 * @param isIntercept
	 *            是否拦截
	 * @param map
	 *            安全卡列表
	 * @param stateInfo
	 *            状态描述
	 */
	public void callBack(int state, String account, boolean isIntercept,
			Map map, String stateInfo);
}
