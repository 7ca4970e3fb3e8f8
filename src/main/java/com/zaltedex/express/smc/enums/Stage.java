package com.zaltedex.express.smc.enums;

/**
 * 收银台服务器环境
 */
public enum Stage {
	PROD
}
