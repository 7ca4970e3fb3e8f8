/*
 * Dialog click handler for QrcodeActivity. It sends message 0/1 with the activity's request
 * message to PayHandlerManager, then finishes the activity.
 */
package com.minevio.pay.activity;

import android.content.DialogInterface;

import com.minevio.pay.handle.PayHandlerManager;

final class ExitClickListener implements DialogInterface.OnClickListener
{

  private QrcodeActivity qrActivity;

  ExitClickListener(QrcodeActivity activity)
  {
    this.qrActivity = activity;
  }

  @Override public final void onClick(DialogInterface dialog,int which)
  {
    PayHandlerManager.notifyMessage(0, 1, QrcodeActivity.getRequestMsg(this.qrActivity));
    this.qrActivity.finish();
  }
}
