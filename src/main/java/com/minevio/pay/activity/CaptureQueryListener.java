package com.minevio.pay.activity;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.thread.UINotifyListener;

/**
 * The pay-code screen's listener for the order query and the reverse: "201" opens the result
 * screen, REVOKED reports unpaid and closes, anything else offers reverse or another query.
 */
final class CaptureQueryListener extends UINotifyListener {

	PaySDKCaptureActivity activity;

	CaptureQueryListener(PaySDKCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Object error) {
		super.onError(error);
		if (PaySDKCaptureActivity.getQueryDialog(activity) != null)
			PaySDKCaptureActivity.getQueryDialog(activity).dismiss();
		if (!PaySDKCaptureActivity.isRunning(activity)) {
			return;
		}
		PayHandlerManager.notifyMessage(6, 8, "支付状态：未支付");
		activity.runOnUiThread(new ToastAndFinishTask(this, error));
	}

	@Override
	public final void onSucceed(Object result) {
		OrderBena bena = (OrderBena) result;
		super.onSucceed(bena);
		if (PaySDKCaptureActivity.getQueryDialog(activity) != null)
			PaySDKCaptureActivity.getQueryDialog(activity).dismiss();
		if (bena == null || !PaySDKCaptureActivity.isRunning(activity)) {
			return;
		}
		if ("201".equals(bena.getStatus())) {
			bena.setMark(true);
			PayResultActivity.startActivity(bena, activity);
			activity.finish();
		} else if ("REVOKED".equals(bena.getStatus())) {
			PayHandlerManager.notifyMessage(6, 8, "支付状态：未支付");
			activity.runOnUiThread(new ToastAndFinishTask(this, "订单已撤销"));
		} else {
			PaySDKCaptureActivity.showReverse(activity, bena);
		}
	}
}
