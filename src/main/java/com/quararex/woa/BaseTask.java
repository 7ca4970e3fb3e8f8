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
}
