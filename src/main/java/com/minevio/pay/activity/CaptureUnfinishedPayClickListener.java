/*
 * On click, builds and shows a prompt saying payment is unfinished, with all text read from
 * resources through Resourcemap ids. CancelPayClickListener is given this listener so it can reach
 * the same activity and finish it.
 */
package com.minevio.pay.activity;

import android.view.View;

import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.utils.DialogHelper;

final class CaptureUnfinishedPayClickListener implements View.OnClickListener {

    /**
     * Package-visible so that CancelPayClickListener can reach it as parent.activity.
     */
    PaySDKCaptureActivity activity;

    CaptureUnfinishedPayClickListener(PaySDKCaptureActivity paySDKCaptureActivity) {
        activity = paySDKCaptureActivity;
    }

    @Override
    public final void onClick(View v) {
        // Strings are looked up again on every click, so they follow the activity's current
        // resources, and each dialog gets a new pair of listeners.
        DialogHelper.showDialog(
                activity.getResources().getString( Resourcemap.getString_title_prompt()),
                activity.getResources().getString( Resourcemap.getString_pay_unFinished()),
                activity.getResources().getString( Resourcemap.getString_pay_str_btnCancel()),
                activity.getResources().getString( Resourcemap.getString_pay_str_btnOk()),
                activity, new CancelPayClickListener(this), new NoopClickListener()).show();
    }
}
