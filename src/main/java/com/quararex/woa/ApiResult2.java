package com.quararex.woa;

/**
 * 登录请求的结果: code 为 0 时 response 带回会话数据(sessionId等), message 为服务端的说明
 */
public class ApiResult2 {

	public int code;

	public String response;

	public String message;

	public ApiResult2(int code) {
		this.code = code;
	}

	public ApiResult2(int code, String response) {
		this.code = code;
		this.response = response;
	}
}
