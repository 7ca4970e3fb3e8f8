/*
 * Handles each polled order result for QrcodeActivity. Status "201" fills the result with the
 * trade type, names, logo, bank type and current time from the activity's request. It then opens
 * PayResultActivity and finishes the QR screen. Status "8" only changes the state text, icon and
 * background. The activity's allowResultJump flag makes sure only one result screen opens, even
 * when several polls return "201".
 */
package com.minevio.pay.activity;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.thread.UINotifyListener;

import java.util.Date;

final class QrcodeQueryListener extends UINotifyListener {
	private QrcodeActivity qrActivity;

	QrcodeQueryListener(final QrcodeActivity activity) {
		this.qrActivity = activity;
	}

	@Override
	public final void onError(final Object error) {
		super.onError(error);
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
	public final void onSucceed(final Object result) {
		OrderBena bena = (OrderBena) result;

		super.onSucceed(bena);
		if (bena == null) {
			return;
		}
		
		// The flag is cleared before anything else is done, so a later poll that also returns
		// "201" skips this branch.
		if (bena.getStatus().equals("201") && this.qrActivity.allowResultJump) {
			this.qrActivity.allowResultJump = false;
			bena.setService(QrcodeActivity.getRequestMsg(this.qrActivity).getTradeType());
			bena.setTradeName(QrcodeActivity.getRequestMsg(this.qrActivity).getTradeName());
			bena.setCashierName(QrcodeActivity.getRequestMsg(this.qrActivity)
					.getCashierName());
			// The trade time is the device clock in epoch milliseconds, written as a string, not a
			// time sent by the server.
			bena.setTradeTime(String.valueOf(new Date().getTime()));
			bena.setPay_logo(QrcodeActivity.getRequestMsg(this.qrActivity).getPay_logo());
			bena.setBankType(QrcodeActivity.getRequestMsg(this.qrActivity).getBankType());
			PayResultActivity.startActivity(bena, this.qrActivity);
			this.qrActivity.finish();
		} else if (bena.getStatus().equals("8")) {
			QrcodeActivity.getStateText(this.qrActivity).setText(Resourcemap.getString_pay_zfb_scan_state_info());
			QrcodeActivity.getStateImage(this.qrActivity).setImageResource(Resourcemap.getDrawable_n_right_select());
			QrcodeActivity.getStateLayout(this.qrActivity).setBackgroundResource(Resourcemap.getDrawable_n_code_green_bg());
		}
	}
}
