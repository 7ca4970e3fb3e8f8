/*
 * Cancel button listener for a running trade: clears the activity's trade-running flag, then
 * dismisses the progress dialog and finishes the activity.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

import com.minevio.pay.utils.ProgressInfoDialog;

final class ProgressCancelClickListener implements DialogInterface.OnClickListener {

    private PaySDKCaptureActivity activity;
    private final ProgressInfoDialog progressDialog;

    ProgressCancelClickListener(PaySDKCaptureActivity paySDKCaptureActivity,
                                ProgressInfoDialog progressInfoDialog) {
        activity = paySDKCaptureActivity;
        progressDialog = progressInfoDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is cleared first, and it is cleared even when no dialog was given.
        PaySDKCaptureActivity.setTradeRunning(activity, false);
        // With a null dialog only the flag changes, and the activity stays open.
        if (progressDialog != null) {
            progressDialog.dismiss();
            activity.finish();
        }
    }
}
