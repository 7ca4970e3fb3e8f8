package com.zaltedex.express.smc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收银台日志：收集页面与客户端的日志，供上传服务器
 */
public class Logger {

	private static final Logger logger = new Logger();

	private final StringBuffer logBuffer = new StringBuffer();

	public static Logger getLogger() {
		return logger;
	}

	public void writeWebConsoleLog(String log) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		logBuffer.append(time).append(' ').append(log).append('\n');
	}

	/** 取出已收集的日志并清空 */
	public synchronized String getLogStr() {
		String log = logBuffer.toString();
		logBuffer.setLength(0);
		return log;
	}
}
