package com.quararex.woa;

import android.content.Context;

import org.json.JSONObject;

/**
 * 在后台线程中把一条记录交给 SDOAnalyzeAgent: 存入数据库并发送积累的记录
 */
class ReportMessageHandler implements Runnable {
	private final SDOAnalyzeAgent agent;
	private final Context context;
	private final JSONObject record;

	ReportMessageHandler(SDOAnalyzeAgent agent, Context context, JSONObject record) {
		this.agent = agent;
		this.context = context;
		this.record = record;
	}

	public void run() {
		// the agent's thread and EventReporter's both come here: one at a time on the database
		synchronized (agent) {
			send();
		}
	}

	private void send() {
		try {
			agent.sendPendingRecords(context, record);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("SDOAnalyzeAgent", "send records", e);
		}
	}
}
