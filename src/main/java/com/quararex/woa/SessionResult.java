package com.quararex.woa;

/**
 * 登录请求的结果: code 为 0 时 response 带回会话数据(sessionId等), message 为服务端的说明
 */
public class SessionResult {

	public int code;

	public String response;

	public String message;

	public SessionResult(int code) {
		this.code = code;
	}

	public SessionResult(int code, String response) {
		this.code = code;
		this.response = response;
	}
}
