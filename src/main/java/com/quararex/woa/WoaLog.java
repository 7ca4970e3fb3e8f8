/*
 * Sends each message twice to the Android log, once under the tag Total and once under its own
 * tag, and also appends it to a file on external storage. Verbose, debug, info and warn depend on
 * verboseEnabled alone, while both error methods also print when errorEnabled is set. Each method
 * returns the result of the final Log call, or 0 when output is off.
 */
package com.quararex.woa;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * 日志记录器
 * 
 */
public class WoaLog {

	/**
	 * 是否输出日志
	 */
	static public boolean verboseEnabled = false;

	/**
	 * error 是否输出日志
	 */
	static public boolean errorEnabled = false;

	static public int verbose(String tag, String msg) {
		if (verboseEnabled) {
			Log.v("Total", tag + " -- " + msg);
			writeToFile(tag + " -- " + msg);
			return Log.v(tag, msg);
		}
		return 0;
	}

	static public int debug(String tag, String msg) {
		if (verboseEnabled) {
			Log.d("Total", tag + " -- " + msg);
			writeToFile(tag + " -- " + msg);
			return Log.d(tag, msg);
		}
		return 0;
	}

	static public int info(String tag, String msg) {
		if (verboseEnabled) {
			Log.i("Total", tag + " -- " + msg);
			writeToFile(tag + " -- " + msg);
			return Log.i(tag, msg);
		}
		return 0;
	}

	static public int infoWithThrowable(String tag, String msg, Throwable tr) {
		if (verboseEnabled) {
			Log.i("Total", tag + " -- " + msg, tr);
			// The file line holds only the throwable's message, not its stack trace.
			writeToFile(tag + " -- " + msg + " " + tr.getMessage());
			return Log.i(tag, msg, tr);
		}
		return 0;
	}

	static public int warn(String tag, String msg) {
		if (verboseEnabled) {
			Log.w("Total", tag + " -- " + msg);
			writeToFile(tag + " -- " + msg);
			return Log.w(tag, msg);
		}
		return 0;
	}

	static public int error(String tag, String msg) {
		if (verboseEnabled || errorEnabled) {
			Log.e("Total", tag + " -- " + msg);
			writeToFile(tag + " -- " + msg);
			return Log.e(tag + "", msg + "");
		}
		return 0;
	}

	static public int errorWithThrowable(String tag, String msg, Throwable tr) {
		if (verboseEnabled || errorEnabled) {
			Log.e("Total", tag + " -- " + msg, tr);
			writeToFile(tag + " -- " + msg + " " + tr.getMessage());
			return Log.e(tag, msg, tr);
		}
		return 0;
	}

	/**
	 * filename receives the message text. It is appended to snda/log/woa.log after a timestamp
	 * line, and the directory is created when it is missing.
	 */
	private static void writeToFile(String filename) {
		StringBuffer path = new StringBuffer();
		if (Environment.getExternalStorageDirectory() != null) {
			if (Environment.getExternalStorageDirectory().getAbsolutePath() != null)
				path.append(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath()).append(File.separator)
						.append("snda").append(File.separator).append("log");
			else
				return;
		} else {
			return;
		}
		File dummy = new File(path.toString());
		// mkdirs gets one more try if the first one fails, and that second result is not checked.
		// A directory that is still missing shows up as an IOException from the writer.
		if (!dummy.isDirectory()) {
			// 不存在则创建目录
			if (!dummy.mkdirs()) {
				dummy.mkdirs();
			}
		}
		String filePath = path.toString() + File.separator + "woa.log";
		try (FileWriter stream = new FileWriter(filePath, true)) {
			stream.write((new Date()) + "\n");
			stream.write(filename + "\n");

		} catch (IOException ioex) {
			// Write failures go only to the Android log; the calling log method still goes on and
			// returns its Log result.
			Log.e("crash handler", "load file failed...", ioex.getCause());
		}
	}
}
