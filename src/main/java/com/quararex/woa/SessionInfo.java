package com.quararex.woa;

/**
 * 初始化时服务端下发的会话信息: 手机登录用的 uuid
 */
public class SessionInfo {
	private String uuid;

	public SessionInfo(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
