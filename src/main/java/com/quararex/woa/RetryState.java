package com.quararex.woa;

/**
 * 一条待发送的日志记录: code 为记录id, message 为记录内容, retryCount 为已尝试发送的次数
 */
public class RetryState {

	/** 发送失败达到此次数后记录被丢弃 */
	public static final int MAX_RETRY = 3;

	private int code;

	private String message;

	private int retryCount;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public boolean canRetry() {
		return retryCount < MAX_RETRY;
	}
}
