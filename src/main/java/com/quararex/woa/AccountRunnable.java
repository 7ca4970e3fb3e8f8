package com.quararex.woa;

import org.json.JSONObject;

/**
 * 在独立线程中发送一条自测上报
 */
class AccountRunnable implements Runnable {
	private final String name;
	private final String opName;
	private final boolean needUI;
	private final JSONObject body;

	AccountRunnable(String name, String opName, boolean needUI, JSONObject body) {
		this.name = name;
		this.opName = opName;
		this.needUI = needUI;
		this.body = body;
	}

	public void run() {
		AutoTestReporter.postReport(name, opName, needUI, body);
	}
}
