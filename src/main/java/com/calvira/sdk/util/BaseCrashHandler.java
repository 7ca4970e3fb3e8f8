package com.calvira.sdk.util;

import android.content.Context;

import com.calvira.sdk.constant.FileConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常抓捕：未捕获的异常先写入 Crash 目录，再交给原来的处理器
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static BaseCrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private BaseCrashHandler() {
    }

    public static synchronized BaseCrashHandler getInstance() {
        if (instance == null) {
            instance = new BaseCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复 init 时不把自己当成原处理器
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            File file = new File(FileUtil.getSdkFolder(FileConstants.YL_CRASH_PATH), "crash-" + time + ".txt");
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            try {
                pw.println("package: " + (mContext == null ? "" : mContext.getPackageName()));
                pw.println("thread: " + thread.getName());
                ex.printStackTrace(pw);
            } finally {
                pw.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
