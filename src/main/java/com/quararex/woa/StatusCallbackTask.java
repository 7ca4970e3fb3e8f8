/*
 * Runnable that passes its stored error code and status text, with the holder's mobile and session
 * id, to the holder's callback.
 */
package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

/**
 * 错误状态回调任务
 */
class StatusCallbackTask implements Runnable {
	final ValidateCodeLoginTask holder;
	final int errCode;

	StatusCallbackTask(ValidateCodeLoginTask task, int errCode) {
		this.holder = task;
		this.errCode = errCode;
	}

	public void run() {
		this.holder.callback.callBack(this.errCode, OpenAPI
				.getStatusText(this.errCode), this.holder.mobile,
				this.holder.sessionId);
	}
}
