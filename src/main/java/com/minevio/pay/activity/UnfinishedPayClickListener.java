/*
 * Handles the control that leaves an unfinished payment in QrcodeActivity. It shows a two-button
 * confirm dialog.
 */
package com.minevio.pay.activity;

import android.view.View;

import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.utils.DialogHelper;

final class UnfinishedPayClickListener implements View.OnClickListener 
{
  /**
   * Package-private so that ConfirmExitClickListener can reach the request message and finish the
   * activity.
   */
  QrcodeActivity qrActivity;

  UnfinishedPayClickListener(QrcodeActivity activity)
  {
    this.qrActivity = activity;
  }
  /**
   * A new dialog is built on each click. Its strings are passed as title, message, cancel text and
   * OK text, in that order.
   */
  @Override
  public final void onClick(View v)
  {
    // The confirm button leads to ConfirmExitClickListener; the cancel button uses
    // NoopClickListener.
    DialogHelper.showDialog(this.qrActivity.getResources().getString(Resourcemap.getString_title_prompt()), this.qrActivity.getResources().getString(
        Resourcemap.getString_pay_unFinished()), this.qrActivity.getResources().getString(
            Resourcemap.getString_pay_str_btnCancel()), this.qrActivity.getResources().getString(
                Resourcemap.getString_pay_str_btnOk()), this.qrActivity, new ConfirmExitClickListener(
                    this), new NoopClickListener()).show();
  }
}
