package com.quararex.woa;

/**
 * 数据采集消息的字段名和消息类型
 */
public class AnalyticsKeys {
	public static final String EVENT_TYPE = "eventType";
	public static final String TIMESTAMP = "timestamp";
	public static final String TAG = "tag";
	public static final String LABEL = "label";
	public static final String COUNT = "count";
	public static final String HEADER = "header";
	public static final String BODY = "body";

	/** 状态事件(SDOAnalyzeAgent.logEvent) */
	public static final String TYPE_STATE_EVENT = "event";
	/** 发送标记: 触发发送已积累的记录 */
	public static final String TYPE_FLUSH = "flush";
	public static final String TYPE_LOG = "log";
	public static final String TYPE_INSTANT = "instant";
	public static final String TYPE_PRIORITY = "priority";
	/** 登录流程的上报(ReportMessage) */
	public static final String TYPE_PRIMARY = "primary";
	public static final String TYPE_SECONDARY = "secondary";
}
