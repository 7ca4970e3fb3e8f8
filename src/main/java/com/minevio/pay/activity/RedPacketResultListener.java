/*
 * Callback for a red-packet request made from QrcodeActivity. On success with a non-null result it
 * shows a long toast confirming the red packet was sent. On error it only posts an empty task to
 * the UI thread.
 */
package com.minevio.pay.activity;

import android.widget.Toast;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.thread.UINotifyListener;

final class RedPacketResultListener extends UINotifyListener {

    private QrcodeActivity qrActivity;

    RedPacketResultListener(QrcodeActivity activity) {
        this.qrActivity = activity;
    }

    @Override
    public final void onError(Object error) {
        super.onError(error);
        // No message is shown on error; the posted runnable does nothing.
        this.qrActivity.runOnUiThread(new EmptyRunnable());
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute() {
        super.onPostExecute();
    }

    @Override
    public final void onSucceed(Object result) {
        OrderBena bena = (OrderBena) result;

        super.onSucceed(bena);
        // A null result ends here without any toast.
        if (bena == null)
            return;

        // Uses the application context, so the toast does not hold a reference to the activity.
        Toast.makeText(this.qrActivity.getApplicationContext(), "红包发送成功", Toast.LENGTH_LONG).show();
    }
}
