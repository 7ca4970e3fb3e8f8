/*
 * Reports that reverse-scan payment was exited, then finishes the capture activity, which it
 * reaches through the listener that built the dialog.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

import com.minevio.pay.handle.PayHandlerManager;

/**
 * Confirm action of the unfinished-payment dialog built by CaptureUnfinishedPayClickListener.
 */
final class CancelPayClickListener implements DialogInterface.OnClickListener {

    private CaptureUnfinishedPayClickListener parent;

    CancelPayClickListener(CaptureUnfinishedPayClickListener unfinishedPayClickListener) {
        parent = unfinishedPayClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The exit is reported before finish(), so PayHandlerManager hears of it before the
        // activity closes.
        PayHandlerManager.notifyMessage(6, 8, "已退出反扫支付");
        parent.activity.finish();
    }

}
