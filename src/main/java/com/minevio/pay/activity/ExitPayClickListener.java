/*
 * Dialog button listener that reports exit from reverse-scan payment and then finishes the capture
 * activity: the same two steps CancelPayClickListener takes, but with the activity held directly.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

import com.minevio.pay.handle.PayHandlerManager;

final class ExitPayClickListener implements DialogInterface.OnClickListener {
    private PaySDKCaptureActivity activity;

    ExitPayClickListener(PaySDKCaptureActivity paySDKCaptureActivity) {
        activity = paySDKCaptureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PayHandlerManager.notifyMessage(6, 8, "已退出反扫支付");
        activity.finish();
    }
}
