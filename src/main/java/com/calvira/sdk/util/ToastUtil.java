/*
 * Shows toasts with a custom SDK layout from any thread by posting the work to the main looper. A
 * single static Toast is created on first use and reused afterwards. Later calls only replace its
 * text, duration and gravity before showing it again, and every update runs under one shared lock.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.resource.ReflectResource;

public class ToastUtil {

    /**
     * Bound to the main looper, so the posted run() always executes on the UI thread whatever
     * thread called showToast.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();
    /**
     * Parses the string form of the API level once at class load, giving the same number as
     * SDK_INT.
     */
    private static int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK); // 系统版本

    public static void showToast(String msg, Context act) {
        showToast(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int msgId, Context act) {
        // The id is resolved to text through ReflectResource before posting, so the lookup happens
        // on the calling thread.
        showToast(act, ReflectResource.getInstance(act).getString(msgId), Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context act, final String msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        // ICE_CREAM_SANDWICH is API 14, so on 14 and below the toast currently
                        // showing is cancelled before it is reused.
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 4.0及以前
                            toast.cancel();
                        }
                        // Looks up the message view by name inside the existing toast's view,
                        // which was inflated from toast_bg_layout on first use.
                        TextView tv = (TextView) ReflectResource.getInstance(act).getWidgetView(toast.getView(), "pay_toast_message_tv");
                        tv.setText(msg);
                        toast.setDuration(len);
                        // Bottom gravity with offsets of -2 pixels on both axes, the same as on
                        // the first-use path.
                        toast.setGravity(Gravity.BOTTOM, -2, -2);
                    } else {
                        // The static toast lives as long as the process, so it holds the application
                        // context, never the caller's activity.
                        toast = new Toast(act.getApplicationContext());
                        View layout = ReflectResource.getInstance(act.getApplicationContext()).getLayoutView("toast_bg_layout");
                        TextView tv = (TextView) ReflectResource.getInstance(act).getWidgetView(layout, "pay_toast_message_tv");
                        tv.setText(msg);
                        toast.setView(layout);
                        toast.setDuration(len);
                        toast.setGravity(Gravity.BOTTOM, -2, -2);
                    }
                    // Reached on both paths, so every call shows the toast, whether it is new or
                    // reused.
                    toast.show();
                }
            }
        });
    }
}
