package com.quararex.woa;

/**
 * 每次登录流程开始时清除上一次流程留下的状态
 */
public class LoginFlow {
	public static void reset() {
		// extParamOut of the previous login must not be handed to the next one
		VarControlTools.lastMessage = null;
	}
}
