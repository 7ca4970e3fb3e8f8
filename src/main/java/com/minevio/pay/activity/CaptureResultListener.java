/*
 * Callback for the capture payment request started from PaySDKCaptureActivity. It shows the
 * activity's loading dialog before the request and closes the dialogs when a result or error
 * arrives. A result whose status is "0" opens PayResultActivity. Any other status re-queries the
 * order using the returned out-trade number. Errors are passed to CaptureErrorNotifier on the UI
 * thread. Each handler checks isRunning first, so a result that arrives after the activity has
 * stopped does not touch its UI.
 */
package com.minevio.pay.activity;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.thread.UINotifyListener;
import com.minevio.pay.utils.DialogHelper;

final class CaptureResultListener extends UINotifyListener {

    /**
     * Package-private so that CaptureErrorNotifier can reach the activity's dialog and finish it.
     */
    PaySDKCaptureActivity activity;

    CaptureResultListener(PaySDKCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final Object error) {
        super.onError(error);
        if(PaySDKCaptureActivity.getQueryDialog(this.activity) != null)
            PaySDKCaptureActivity.getQueryDialog(this.activity).dismiss();
        if (!PaySDKCaptureActivity.isRunning(this.activity)) {
            return;
        }
        // The callback may arrive off the UI thread, so the dialog and toast work is posted to the
        // UI thread.
        activity.runOnUiThread(new CaptureErrorNotifier(this, error));
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.resize(this.activity, activity.payLoadingDialog);
        this.activity.payLoadingDialog.show();
    }

    @Override
    public final void onPostExecute() {
        super.onPostExecute();
    }

    @Override
    public final void onSucceed(Object result) {
        OrderBena bena = (OrderBena) result;

        super.onSucceed(bena);
        this.activity.payLoadingDialog.dismiss();
        if(PaySDKCaptureActivity.getQueryDialog(this.activity) != null)
            PaySDKCaptureActivity.getQueryDialog(this.activity).dismiss();
        if (bena == null)
            return;
        if (!PaySDKCaptureActivity.isRunning(this.activity)) {
            return;
        }
        // Marks that a result came back before the status is checked, whichever branch runs next.
        PaySDKCaptureActivity.setResultReceived(this.activity, true);
        if (bena.getStatus() != null
                && bena.getStatus().equals("0")) {
            this.activity.payLoadingDialog.dismiss();
            bena.setMark(true);
            PayResultActivity.startActivity(bena, PaySDKCaptureActivity.getContext(this.activity));
            this.activity.finish();
        } else {
            // The request message is changed in place, so the follow-up query reuses every other
            // field and only takes the server's out-trade number.
            PaySDKCaptureActivity.getRequestMsg(this.activity).setOutTradeNo(bena.getOutTradeNo());
            PaySDKCaptureActivity.queryOrderStatus(this.activity, PaySDKCaptureActivity.getRequestMsg(this.activity), "支付确认中，请稍候...", false);
        }
    }
}
