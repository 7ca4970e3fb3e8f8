package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.minevio.pay.R;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.service.OrderService;
import com.minevio.pay.utils.DialogHelper;
import com.minevio.pay.utils.DialogInfoSdk;
import com.minevio.pay.utils.ProgressInfoDialog;

import java.util.Locale;

/**
 * 付款码（反扫）支付：输入付款码，提交刷卡支付；未付时查询订单，可冲正（撤销）或继续查询。
 */
public class PaySDKCaptureActivity extends BasePayActivity {

	private RequestMsg requestMsg;
	private DialogInfoSdk payCodeDialog;
	private ProgressInfoDialog queryDialog;
	private boolean tradeRunning;
	private boolean resultReceived;
	ProgressInfoDialog payLoadingDialog;
	/** 中断交易时要关闭的进度框 */
	ProgressInfoDialog cancelTarget;

	public static void startActivity(Activity activity, RequestMsg msg) {
		Intent intent = new Intent(activity, PaySDKCaptureActivity.class);
		intent.putExtra("requestMsg", msg);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_capture);
		requestMsg = (RequestMsg) getIntent().getSerializableExtra("requestMsg");
		((TextView) findViewById(R.id.capture_money)).setText(String.format(Locale.US, "¥%.2f", requestMsg.getMoney()));
		findViewById(R.id.capture_back).setOnClickListener(new CaptureUnfinishedPayClickListener(this));
		payLoadingDialog = new ProgressInfoDialog(this, "支付中，请稍候...", new CancelTradeHandler(this));
		cancelTarget = payLoadingDialog;
		payCodeDialog = new DialogInfoSdk(this, getString(Resourcemap.getString_title_prompt()), "", "确定",
				DialogInfoSdk.PAY_SCAN_MICRO, new PayCodeConfirmHandler(this));
		DialogHelper.resize(this, payCodeDialog);
		payCodeDialog.show();
	}

	@Override
	public void onBackPressed() {
		DialogHelper.showDialog(getString(Resourcemap.getString_title_prompt()), getString(Resourcemap.getString_pay_unFinished()),
				getString(Resourcemap.getString_pay_str_btnCancel()), getString(Resourcemap.getString_pay_str_btnOk()), this,
				new ExitPayClickListener(this), new NoopClickListener()).show();
	}

	/** 提交刷卡支付（resubmit 由调用方给出，这里没有另外的重提方式） */
	public void submitData(String authCode, boolean resubmit) {
		requestMsg.setAuthCode(authCode);
		tradeRunning = true;
		OrderService.getInstance().unifiedMicroPay(requestMsg, new CaptureResultListener(this));
	}

	static void queryOrderStatus(PaySDKCaptureActivity activity, RequestMsg msg, String tip, boolean cancelable) {
		activity.queryDialog = new ProgressInfoDialog(activity, tip, cancelable ? new CancelTradeHandler(activity) : null);
		DialogHelper.resize(activity, activity.queryDialog);
		activity.queryDialog.show();
		OrderService.getInstance().unfiedQueryOrder(msg, new CaptureQueryListener(activity));
	}

	/** 未付：冲正（撤销订单）或继续查询 */
	static void showReverse(final PaySDKCaptureActivity activity, OrderBena bena) {
		String money = bena.getMoeny() == null ? "" : String.format(Locale.US, "¥%.2f", Long.parseLong(bena.getMoeny()) / 100.0);
		DialogInfoSdk dialog = new DialogInfoSdk(activity, DialogInfoSdk.REVERS, activity.getString(Resourcemap.getString_title_prompt()),
				"", bena.getOutTradeNo(), money, new DialogInfoSdk.HandleBtn() {
					public void handleOkBtn(String text) {
						OrderService.getInstance().unifiedReverse(activity.requestMsg, new CaptureQueryListener(activity));
					}

					public void cancel() {
						queryOrderStatus(activity, activity.requestMsg, "支付确认中，请稍候...", false);
					}
				});
		DialogHelper.resize(activity, dialog);
		dialog.show();
	}

	static void confirmAbort(PaySDKCaptureActivity activity, String msg, ProgressInfoDialog target) {
		DialogHelper.showDialog(activity.getString(Resourcemap.getString_title_prompt()), msg,
				activity.getString(Resourcemap.getString_pay_str_btnCancel()), activity.getString(Resourcemap.getString_pay_str_btnOk()),
				activity, new ProgressCancelClickListener(activity, target), new NoopClickListener()).show();
	}

	static ProgressInfoDialog getQueryDialog(PaySDKCaptureActivity activity) {
		return activity.queryDialog;
	}

	static DialogInfoSdk getPayCodeDialog(PaySDKCaptureActivity activity) {
		return activity.payCodeDialog;
	}

	static boolean isRunning(PaySDKCaptureActivity activity) {
		return activity.tradeRunning;
	}

	static void setTradeRunning(PaySDKCaptureActivity activity, boolean running) {
		activity.tradeRunning = running;
	}

	static void setResultReceived(PaySDKCaptureActivity activity, boolean received) {
		activity.resultReceived = received;
	}

	static Context getContext(PaySDKCaptureActivity activity) {
		return activity;
	}

	static RequestMsg getRequestMsg(PaySDKCaptureActivity activity) {
		return activity.requestMsg;
	}
}
