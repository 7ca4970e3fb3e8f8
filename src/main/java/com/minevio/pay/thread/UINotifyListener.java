package com.minevio.pay.thread;

/**
 * 异步任务的回调，全部在主线程调用：onPreExecute，任务结束后 onPostExecute，
 * 然后 onSucceed(结果) 或 onError(错误信息)。子类覆盖时调用 super。
 */
public abstract class UINotifyListener {

	public void onPreExecute() {
	}

	public void onPostExecute() {
	}

	public void onError(Object error) {
	}

	public void onSucceed(Object result) {
	}
}
