package com.quararex.woa;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录流程的一条上报: 登录类型(reportType), 步骤(action), 开始时间, 结果码, 耗时, 次数和附加数据
 */
public class ReportMessage {
	private int reportType;
	private String action;
	private long startTime;
	private int result;
	private long elapsed;
	private int count;
	private String data;
	private List<Long> times;
	private String[] extras;
	private String network;

	public ReportMessage(Context context, int reportType, String action,
			long startTime, int result, long elapsed) {
		this.reportType = reportType;
		this.action = action;
		this.startTime = startTime;
		this.result = result;
		this.elapsed = elapsed;
		if (context != null) {
			this.network = DeviceUtils.getNetworkType(context);
		}
	}

	public ReportMessage(Context context, int reportType, String action,
			long startTime, int result, long elapsed, int count) {
		this(context, reportType, action, startTime, result, elapsed);
		this.count = count;
	}

	public ReportMessage(Context context, int reportType, String action,
			long startTime, int result, long elapsed, String data) {
		this(context, reportType, action, startTime, result, elapsed);
		this.data = data;
	}

	/**
	 * The first of the fields is the data; the others (session id, account, ...) go along in order.
	 */
	public ReportMessage(Context context, int reportType, String action,
			long startTime, int result, long elapsed, int count, String... fields) {
		this(context, reportType, action, startTime, result, elapsed, count);
		if (fields != null && fields.length > 0) {
			this.data = fields[0];
			this.extras = fields;
		}
	}

	public ReportMessage(Context context, int reportType, String action,
			long startTime, int result, long elapsed, int count,
			List<Long> times, String data) {
		this(context, reportType, action, startTime, result, elapsed, count);
		this.times = times;
		this.data = data;
	}

	public static ReportMessage create(Context context, int reportType,
			String action, long startTime, int result, long elapsed, String data) {
		return new ReportMessage(context, reportType, action, startTime,
				result, elapsed, data);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put(AnalyticsKeys.EVENT_TYPE, AnalyticsKeys.TYPE_PRIMARY);
			jo.put("type", reportType);
			jo.put("action", action);
			jo.put("startTime", startTime);
			jo.put("result", result);
			jo.put("elapsed", elapsed);
			jo.put("count", count);
			if (data != null) {
				jo.put("data", data);
			}
			if (network != null) {
				jo.put("network", network);
			}
			if (times != null) {
				jo.put("times", new JSONArray(times));
			}
			if (extras != null && extras.length > 1) {
				JSONArray arr = new JSONArray();
				for (int i = 1; i < extras.length; i++) {
					arr.put(extras[i] == null ? "" : extras[i]);
				}
				jo.put("ext", arr);
			}
		} catch (JSONException e) {
			WoaLog.warn("ReportMessage", e.getMessage());
		}
		return jo;
	}
}
