/*
 * Ticks once a second on the QR activity's handler after a timeout. While seconds remain, it
 * writes the remaining count into the timeout dialog's OK button text and reposts itself. It then
 * closes the dialog and finishes the activity.
 */
package com.minevio.pay.activity;

final class CountdownRunnable implements Runnable
{
  private QrcodeActivity qrActivity;

  CountdownRunnable(QrcodeActivity activity)
  {
    this.qrActivity = activity;
  }

  @Override public final void run()
  {
    // Example: starting at 3, the button reads 3, then 2, then 1. The fourth run sees 0, closes
    // the dialog and finishes the activity, about three seconds after the first run. If there is
    // no dialog, it finishes at once.
    if (QrcodeActivity.getCountdownSeconds(this.qrActivity) > 0L && QrcodeActivity.getTimeoutDialog(this.qrActivity) != null) {
      QrcodeActivity.getTimeoutDialog(this.qrActivity).setBtnOkText("确定(" + QrcodeActivity.getCountdownSeconds(this.qrActivity)
          + "秒后关闭)");
      QrcodeActivity.setCountdownSeconds(this.qrActivity, QrcodeActivity.getCountdownSeconds(this.qrActivity) - 1L);
      QrcodeActivity.getHandler(this.qrActivity).postDelayed(this, 1000L);
      return;
    }
    // Removes any pending copy of this runnable, so no tick fires after the activity finishes.
    QrcodeActivity.getHandler(this.qrActivity).removeCallbacks(this);
    if ((QrcodeActivity.getTimeoutDialog(this.qrActivity) != null)
        && (QrcodeActivity.getTimeoutDialog(this.qrActivity).isShowing()))
      QrcodeActivity.getTimeoutDialog(this.qrActivity).dismiss();
    if (QrcodeActivity.getTimeoutDialog(this.qrActivity) != null)
      QrcodeActivity.getTimeoutDialog(this.qrActivity).setBtnOkText("确定(关闭)");
    this.qrActivity.finish();
  }
}
