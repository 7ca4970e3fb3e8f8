package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minevio.pay.R;
import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.lib.Resourcemap;
import com.minevio.pay.service.OrderService;
import com.minevio.pay.utils.DialogHelper;
import com.minevio.pay.utils.DialogInfoSdk;
import com.minevio.pay.utils.MyPopupWindowUtils;

import java.util.Locale;

/**
 * 扫码支付：显示订单的二维码，每 2 秒查询一次（QrcodeCountDownTimer），已支付转结果界面，
 * 2 分钟未付弹出超时框并倒计时关闭。
 */
public class QrcodeActivity extends BasePayActivity {

	private RequestMsg requestMsg;
	private OrderBena order;
	/** 结果界面只打开一次 */
	boolean allowResultJump = true;
	private long countdownSeconds = 5;
	private DialogInfoSdk timeoutDialog;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable countdownRunnable = new CountdownRunnable(this);
	private QrcodeCountDownTimer timer;
	private MyPopupWindowUtils popupWindowUtils;
	private View helpButton;
	private PopupWindow helpPopup;
	private TextView stateText;
	private ImageView stateImage;
	private View stateLayout;

	public static void startActivity(Activity activity, RequestMsg msg, OrderBena order) {
		Intent intent = new Intent(activity, QrcodeActivity.class);
		intent.putExtra("requestMsg", msg);
		intent.putExtra("order", order);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_qrcode);
		requestMsg = (RequestMsg) getIntent().getSerializableExtra("requestMsg");
		order = (OrderBena) getIntent().getSerializableExtra("order");
		((TextView) findViewById(R.id.qr_money)).setText(String.format(Locale.US, "¥%.2f", requestMsg.getMoney()));
		((ImageView) findViewById(R.id.qr_image)).setImageBitmap(qrBitmap(order.getUuId(), 480));
		stateText = (TextView) findViewById(R.id.qr_state_text);
		stateImage = (ImageView) findViewById(R.id.qr_state_img);
		stateLayout = findViewById(R.id.qr_state_layout);
		helpButton = findViewById(R.id.qr_help);
		helpButton.setOnClickListener(new PayHelpClickListener(this));
		findViewById(R.id.qr_back).setOnClickListener(new UnfinishedPayClickListener(this));
		popupWindowUtils = new MyPopupWindowUtils(this, null);
		if (order.getRedPack() != null && order.getRedPack().length() > 0) {
			OrderService.getInstance().wxRedpack(order.getRedPack(), new RedPacketResultListener(this));
		}
		timer = new QrcodeCountDownTimer(this);
		timer.start();
	}

	@Override
	public void onBackPressed() {
		DialogHelper.showDialog(getString(Resourcemap.getString_title_prompt()), getString(Resourcemap.getString_pay_unFinished()),
				getString(Resourcemap.getString_pay_str_btnCancel()), getString(Resourcemap.getString_pay_str_btnOk()), this,
				new ExitClickListener(this), new NoopClickListener()).show();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	private static Bitmap qrBitmap(String content, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}

	/** 按订单的 token 查询支付状态，结果交给 QrcodeQueryListener */
	static void queryOrder(QrcodeActivity activity, String tokenId, String mchId) {
		RequestMsg query = new RequestMsg();
		query.setTokenId(tokenId);
		query.setMchId(mchId);
		query.setSignKey(activity.requestMsg.getSignKey());
		OrderService.getInstance().unfiedQueryOrder(query, new QrcodeQueryListener(activity));
	}

	static RequestMsg getRequestMsg(QrcodeActivity activity) {
		return activity.requestMsg;
	}

	static long getCountdownSeconds(QrcodeActivity activity) {
		return activity.countdownSeconds;
	}

	static void setCountdownSeconds(QrcodeActivity activity, long seconds) {
		activity.countdownSeconds = seconds;
	}

	static DialogInfoSdk getTimeoutDialog(QrcodeActivity activity) {
		return activity.timeoutDialog;
	}

	static void setTimeoutDialog(QrcodeActivity activity, DialogInfoSdk dialog) {
		activity.timeoutDialog = dialog;
	}

	static Handler getHandler(QrcodeActivity activity) {
		return activity.handler;
	}

	static Runnable getCountdownRunnable(QrcodeActivity activity) {
		return activity.countdownRunnable;
	}

	static MyPopupWindowUtils getPopupWindowUtils(QrcodeActivity activity) {
		return activity.popupWindowUtils;
	}

	static View getHelpButton(QrcodeActivity activity) {
		return activity.helpButton;
	}

	static PopupWindow getHelpPopup(QrcodeActivity activity) {
		return activity.helpPopup;
	}

	static void setHelpPopup(QrcodeActivity activity, PopupWindow popup) {
		activity.helpPopup = popup;
	}

	static TextView getStateText(QrcodeActivity activity) {
		return activity.stateText;
	}

	static ImageView getStateImage(QrcodeActivity activity) {
		return activity.stateImage;
	}

	static View getStateLayout(QrcodeActivity activity) {
		return activity.stateLayout;
	}
}
