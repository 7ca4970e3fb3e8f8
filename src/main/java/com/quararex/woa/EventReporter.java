package com.quararex.woa;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录上报: report 把记录存入待发送队列(数据库), flush 把队列中的记录发送出去.
 * 两者都在同一个后台线程中依次执行, 不占用UI线程.
 */
public class EventReporter {

	private static final ExecutorService worker = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "EventReporter");
					t.setDaemon(true);
					return t;
				}
			});

	public static void report(Context context, ReportMessage message) {
		if (context == null || message == null) {
			return;
		}
		post(context, message.toJson());
	}

	/**
	 * Queues the message, if any, then sends everything queued.
	 */
	public static void flush(Context context, ReportMessage message) {
		if (context == null) {
			return;
		}
		report(context, message);
		JSONObject flush = new JSONObject();
		try {
			flush.put(AnalyticsKeys.EVENT_TYPE, AnalyticsKeys.TYPE_FLUSH);
		} catch (JSONException e) {
			return;
		}
		post(context, flush);
	}

	private static void post(Context context, JSONObject record) {
		worker.execute(new ReportMessageHandler(SDOAnalyzeAgent.instance,
				context.getApplicationContext(), record));
	}
}
