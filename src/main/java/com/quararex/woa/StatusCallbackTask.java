package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

/**
 * 错误状态回调任务
 */
class StatusCallbackTask implements Runnable {
	final MobileLoginTask holder;
	final int errCode;

	/**
	 * Passes the given errCode, with its status text, to the holder's callback.
	 */
	StatusCallbackTask(MobileLoginTask mobileLoginTask, int errCode) {
		this.holder = mobileLoginTask;
		this.errCode = errCode;
	}

	public void run() {
		this.holder.callback.callBack(this.errCode, OpenAPI
				.getStatusText(this.errCode), this.holder.code,
				this.holder.sessionId);
	}
}
