/*
 * Abstract AsyncTask base that carries one data string and offers an empty handleResult hook for
 * subclasses.
 */
package com.quararex.woa;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * 任务结束时在UI线程处理结果码, 由子类覆盖
	 */
	protected void handleResult(Integer result) {
	}
}
