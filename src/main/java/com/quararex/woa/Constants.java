package com.quararex.woa;

public class Constants {
	/** 没有可用网络 */
	public static final String NETWORK_TYPE_NONE = "None";
}
