package com.quararex.woa;

/**
 * 一次HTTP请求的结果: code 为 0 表示成功, response 为响应内容或错误说明
 */
public class ApiResult {

	public int code;

	public String response;

	public ApiResult(int code) {
		this(code, null);
	}

	public ApiResult(int code, String response) {
		this.code = code;
		this.response = response;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getResponse() {
		return response;
	}

	public String toString() {
		return "code=" + code + ",response=" + response;
	}
}
