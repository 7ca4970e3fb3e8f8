/*
 * Runnable that passes code -10801019 and its status text, with the holder's mobile and session
 * id, to the holder's callback.
 */
package com.quararex.woa;

import com.quararex.woa.android.OpenAPI;

/**
 * 错误回调任务
 */
class ErrorCallbackTask implements Runnable {
	final ValidateCodeLoginTask holder;

	ErrorCallbackTask(ValidateCodeLoginTask task) {
		this.holder = task;
	}

	public void run() {
		this.holder.callback.callBack(-10801019, OpenAPI
				.getStatusText(-10801019), this.holder.mobile,
				this.holder.sessionId);
	}
}
