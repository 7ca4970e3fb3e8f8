package com.zaltedex.express.smc.utils;

import android.util.Log;

public class LogUtil {

	private static boolean isDebug = false;

	public static void initLog(boolean debug) {
		isDebug = debug;
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
