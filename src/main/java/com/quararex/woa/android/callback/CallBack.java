package com.quararex.woa.android.callback;

/**
 *	通用回调
 */
public interface CallBack {
	/**
	 * @param state 	状态
	 * @param stateInfo	状态描述
	 */
	public void callBack(int state, String stateInfo);
	
	/**
	 * @param state 	状态
	 * @param stateInfo	状态描述
	 * @param destValue	传回对象
	 */
	public void callBack(int state, String stateInfo, String destValue);
}
