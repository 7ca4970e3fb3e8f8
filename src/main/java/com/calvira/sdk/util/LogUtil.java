/*
 * Logging facade gated by XJContants.LOG_SWITCH. With the switch on, messages go to logcat, or to
 * stdout for debugOut and out, under the XJ_SDK_LOG tag. With it off, they go to
 * FileUtil.writeCharToLogFile under a per-level name such as eData or dData, except debugOut,
 * which then drops the message.
 */
package com.calvira.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.calvira.sdk.constant.XJContants;

public class LogUtil {
    public final static String TAG = "XJ_SDK_LOG";

    /**
     * 临时调试输出
     *
     * @param s
     */
    public static void debugOut(String s) {
        if (XJContants.LOG_SWITCH) {
            System.out.println(TAG + ":  " + s);
        }
    }

    public static void out(Object o) {
        if (XJContants.LOG_SWITCH) {
            System.out.println(TAG + ":  " + o);
        } else {
            FileUtil.writeCharToLogFile("outData", String.valueOf(o));
        }
    }

    public static void e(String msg) {
        // Null or empty messages become "", so neither logcat nor the file writer ever receives
        // null.
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        if (XJContants.LOG_SWITCH) {
            Log.e(TAG, msg);
        } else {
            FileUtil.writeCharToLogFile("eData", msg);
        }
    }

    public static void i(String msg) {
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        if (XJContants.LOG_SWITCH) {
            Log.i(TAG, msg);
        } else {
            FileUtil.writeCharToLogFile("iData", msg);
        }
    }

    public static void d(String msg) {
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        if (XJContants.LOG_SWITCH) {
            Log.d(TAG, msg);
        } else {
            FileUtil.writeCharToLogFile("dData", msg);
        }
    }

    /**
     * The custom tag reaches logcat only; with the switch off, the message goes to the same dData
     * file as d(msg), without its tag.
     */
    public static void d(String tag, String msg) {
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        if (XJContants.LOG_SWITCH) {
            Log.d(tag, msg);
        } else {
            FileUtil.writeCharToLogFile("dData", msg);
        }
    }

    public static void w(String msg) {
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        if (XJContants.LOG_SWITCH) {
            Log.w(TAG, msg);
        } else {
            FileUtil.writeCharToLogFile("wData", msg);
        }
    }
}
