/*
 * Opens the payment-help popup below the help button of QrcodeActivity.
 */
package com.minevio.pay.activity;

import android.view.View;

final class PayHelpClickListener implements View.OnClickListener {
	private QrcodeActivity qrActivity;

    PayHelpClickListener(QrcodeActivity activity) {
        this.qrActivity = activity;
    }

	@Override
	public final void onClick(View v) {
        // A new popup is built on every click, sized to the help button's current width and chosen
        // by the request's trade type. It is stored on the activity so that other code can reach
        // it.
        QrcodeActivity.setHelpPopup(this.qrActivity, QrcodeActivity.getPopupWindowUtils(this.qrActivity).getPayHelpDialog(QrcodeActivity.getRequestMsg(this.qrActivity).getTradeType(), QrcodeActivity.getHelpButton(this.qrActivity).getWidth()));
		QrcodeActivity.getHelpPopup(this.qrActivity).showAsDropDown(QrcodeActivity.getHelpButton(this.qrActivity));
	}
}
