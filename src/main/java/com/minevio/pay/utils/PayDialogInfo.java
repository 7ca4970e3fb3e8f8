package com.minevio.pay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.minevio.pay.MainApplication;
import com.minevio.pay.R;
import com.minevio.pay.activity.PayResultActivity;
import com.minevio.pay.activity.QQWapPayWebView;
import com.minevio.pay.activity.QrcodeActivity;
import com.minevio.pay.activity.Result;
import com.minevio.pay.bean.MchBean;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.service.OrderService;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付渠道选择框：商户开通的每种交易类型一个按钮。也是各种下单的入口，下单结果由 handleOrderResult
 * 按应答的接口类型接着做：扫码 -> 二维码界面，支付宝 app -> PayTask，H5 -> 网页支付界面，查询 -> 结果界面。
 */
public class PayDialogInfo extends Dialog {

	/** 支付宝扫码按钮用的交易类型（商户开通的那一种） */
	static String zfbTradeType = MainApplication.ZFB_SCAN_TYPE;

	Activity activity;
	RequestMsg payRequest;
	ProgressInfoDialog progressDialog;
	Dialog loadingDialog;
	/** 请求进行中；用户中断后为 false，回来的结果被丢弃 */
	boolean inProgress;

	/** 支付宝支付结果（what 1，obj 为结果串） */
	final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				onAlipayResult(String.valueOf(msg.obj));
			}
		}
	};

	public PayDialogInfo(Activity activity) {
		this(activity, new ArrayList<MchBean>());
	}

	public PayDialogInfo(Activity activity, List<MchBean> mchBeans) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_dialog_info);
		LinearLayout channels = (LinearLayout) findViewById(R.id.pay_channels);
		for (MchBean mchBean : mchBeans) {
			addChannel(channels, mchBean.getTradeType());
		}
		findViewById(R.id.pay_refresh).setOnClickListener(new ScanPayRefreshListener(this));
		findViewById(R.id.pay_retry).setOnClickListener(new ScanPayRetryListener(this));
		progressDialog = new ProgressInfoDialog(activity, "正在请求支付，请稍候...", new CancelConfirmHandler(this));
	}

	private void addChannel(LinearLayout channels, String tradeType) {
		String name;
		View.OnClickListener listener;
		if (MainApplication.WX_SCAN_TYPE.equals(tradeType)) {
			name = "微信扫码支付";
			listener = new WxScanPayClickListener(this);
		} else if (tradeType.startsWith(MainApplication.ZFB_SCAN_TYPE)) {
			name = "支付宝扫码支付";
			zfbTradeType = tradeType;
			listener = new AlipayScanClickListener(this);
		} else if (MainApplication.ZFB_APP_TYPE.equals(tradeType)) {
			name = "支付宝支付";
			listener = new AlipayAppClickListener(this);
		} else if (MainApplication.QQ_SACN_TYPE.equals(tradeType)) {
			name = "QQ钱包扫码支付";
			listener = new QqScanPayClickListener(this);
		} else if (MainApplication.PAY_QQ_WAP.equals(tradeType)) {
			name = "QQ钱包支付";
			listener = new QqWapPayClickListener(this);
		} else if (MainApplication.PAY_WX_WAP.equals(tradeType)) {
			name = "微信支付";
			listener = new WxWapPayClickListener(this);
		} else if (MainApplication.MICRO_PAY_TYPE.equals(tradeType)) {
			name = "付款码支付";
			listener = new CaptureClickListener(this);
		} else {
			return;
		}
		Button button = new Button(activity);
		button.setText(name);
		button.setOnClickListener(listener);
		channels.addView(button);
	}

	public void setMsg(RequestMsg msg) {
		payRequest = msg;
	}

	public void wxSacndPay(RequestMsg msg) {
		msg.setTradeType(MainApplication.WX_SCAN_TYPE);
		unifiedSacndPay(msg);
	}

	/** 交易类型由 AlipayScanClickListener 设好 */
	public void zfbSacndPay(RequestMsg msg) {
		unifiedSacndPay(msg);
	}

	public void qqSacndPay(RequestMsg msg) {
		msg.setTradeType(MainApplication.QQ_SACN_TYPE);
		unifiedSacndPay(msg);
	}

	public void qqWapPay(RequestMsg msg) {
		msg.setTradeType(MainApplication.PAY_QQ_WAP);
		wapOrder(msg);
	}

	public void wxWapPay(RequestMsg msg) {
		msg.setTradeType(MainApplication.PAY_WX_WAP);
		wapOrder(msg);
	}

	public void unifiedSacndPay(RequestMsg msg) {
		inProgress = true;
		OrderService.getInstance().createNativeOrder(msg, MainApplication.gatewayUrl, new PayUiNotifyListener(this));
	}

	public void unifiedAppPay(RequestMsg msg) {
		if (msg.getTradeType() == null) {
			msg.setTradeType(MainApplication.ZFB_APP_TYPE);
		}
		inProgress = true;
		OrderService.getInstance().createzfbAppOrder(msg, MainApplication.gatewayUrl, new PayUiNotifyListener(this));
	}

	/**
	 * 带 tokenId（已下单）时直接打开网页支付界面，否则先下 H5 单。结果（resultCode）回到
	 * activity 的 onActivityResult，请求码为返回的 Result.requestCode。
	 */
	public Result unifiedH5Pay(RequestMsg msg) {
		if (msg.getTokenId() != null && msg.getTokenId().length() > 0) {
			QQWapPayWebView.startActivity(activity, msg);
		} else {
			if (msg.getTradeType() == null) {
				msg.setTradeType(MainApplication.PAY_WX_WAP);
			}
			wapOrder(msg);
		}
		return new Result(QQWapPayWebView.REQUEST_CODE);
	}

	private void wapOrder(RequestMsg msg) {
		inProgress = true;
		OrderService.getInstance().qqWapPay(msg, MainApplication.gatewayUrl, new PayUiNotifyListener(this));
	}

	/** 刷新：查询当前订单，已支付则显示结果 */
	public void reFresh(RequestMsg msg) {
		OrderService.getInstance().unfiedQueryOrder(msg, new ToastErrorListener(this));
	}

	/** 重试：按当前交易类型重新下单 */
	public void reTry(RequestMsg msg) {
		String tradeType = msg.getTradeType();
		if (tradeType == null) {
			new PayToast().showToast(activity, "请先选择支付方式");
		} else if (tradeType.endsWith(".native")) {
			unifiedSacndPay(msg);
		} else if (tradeType.startsWith("pay.alipay")) {
			unifiedAppPay(msg);
		} else {
			wapOrder(msg);
		}
	}

	/** 中断确认：确定则丢弃进行中的请求 */
	public void showConfirm(String msg, ProgressInfoDialog progressDialog) {
		DialogHelper.showDialog(activity.getString(Resourcemap.getString_title_prompt()), msg,
				activity.getString(Resourcemap.getString_pay_str_btnCancel()),
				activity.getString(Resourcemap.getString_pay_str_btnOk()), activity,
				new ProgressDismissListener(this, progressDialog), new NoopDialogListener()).show();
	}

	public void handleOrderResult(OrderBena bena) {
		String service = bena.getService() == null ? "" : bena.getService();
		if (service.equals("unified.trade.query")) {
			if ("201".equals(bena.getStatus())) {
				dismiss();
				PayResultActivity.startActivity(bena, activity);
			} else {
				new PayToast().showToast(activity, "订单未支付（" + bena.getStatus() + "）");
			}
		} else if (service.endsWith(".native")) {
			payRequest.setTokenId(bena.getTokenId());
			dismiss();
			QrcodeActivity.startActivity(activity, payRequest, bena);
		} else if (service.startsWith("pay.alipay")) {
			new AlipayPayThread(this, bena).start();
		} else {
			payRequest.setTokenId(bena.getTokenId());
			dismiss();
			QQWapPayWebView.startActivity(activity, payRequest);
		}
	}

	/** 支付宝结果串 resultStatus={9000};memo={...};result={...}，9000 为支付成功 */
	private void onAlipayResult(String result) {
		String status = "";
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={")) {
				status = part.substring("resultStatus={".length(), part.indexOf('}'));
			}
		}
		dismiss();
		if ("9000".equals(status)) {
			new PayToast().showToast(activity, "支付成功");
		} else {
			PayHandlerManager.notifyMessage(0, 0, 1);
			new PayToast().showToast(activity, "支付未完成（" + status + "）");
		}
	}
}
