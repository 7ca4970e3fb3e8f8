package com.minevio.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevio.pay.MainApplication;
import com.minevio.pay.R;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.utils.DialogInfoSdk;
import com.minevio.pay.utils.PayDialogInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.pay.PayGateway;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

	private PayGateway gateway;
	private Activity host;
	/** what:obj of the messages PayHandlerManager hands the host */
	private final List<String> messages = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		gateway = PayGateway.start();
		gateway.addMerchant("m1", "k1", "测试商户");
		MainApplication.gatewayUrl = gateway.url();
		MainApplication.sign = null;
		host = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				messages.add(m.what + ":" + m.obj);
			}
		};
		PayHandlerManager.registerHandler(0, handler);
		PayHandlerManager.registerHandler(6, handler);
	}

	@After
	public void tearDown() {
		gateway.stop();
		PayHandlerManager.unregisterHandler(0);
		PayHandlerManager.unregisterHandler(6);
	}

	private static RequestMsg order(String outTradeNo) {
		RequestMsg req = new RequestMsg();
		req.setMchId("m1");
		req.setSignKey("k1");
		req.setOutTradeNo(outTradeNo);
		req.setBody("金币");
		req.setMoney(6);
		return req;
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("timed out");
	}

	private Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void createSignIsTheUpperCaseMd5OfTheSortedParamsAndKey() {
		Map<String, String> params = new HashMap<>();
		params.put("b", "2");
		params.put("a", "1");
		// MD5("a=1&b=2&key=k")
		assertEquals("F8F06AFA2E241A36469B9DAC959B3474", new PayPlugin().createSign("k", params));
	}

	@Test
	public void payShowsOneButtonPerTradeTypeAndEachStartsItsPay() throws Exception {
		RequestMsg msg = order("P1");
		msg.setSignKey(null);
		msg.setSign("k1");
		msg.setTokenId("t1");
		msg.setServerType("pay.weixin.native|pay.alipay.native|pay.weixin.wappay|unified.trade.micropay|pay.qq.native|pay.qq.wappay|pay.alipay.app");
		PayPlugin.pay(host, msg);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PayDialogInfo && dialog.isShowing());
		LinearLayout channels = (LinearLayout) dialog.findViewById(R.id.pay_channels);
		assertEquals(7, channels.getChildCount());
		Class<?>[] screens = {QrcodeActivity.class, QrcodeActivity.class, QQWapPayWebView.class, PaySDKCaptureActivity.class};
		for (int i = 0; i < screens.length; i++) {
			channels.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		channels.getChildAt(6).performClick();
		until(() -> messages.contains("0:1"));
		assertEquals("支付未完成（6001）", ShadowToast.getTextOfLatestToast());
	}

	private QrcodeActivity startQrPay(String outTradeNo) throws Exception {
		RequestMsg msg = order(outTradeNo);
		msg.setTradeType(MainApplication.WX_SCAN_TYPE);
		PayPlugin.unifiedSacndPay(host, msg);
		QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, nextStarted()).setup().get();
		assertNotNull(((ImageView) qr.findViewById(R.id.qr_image)).getDrawable());
		return qr;
	}

	@Test
	public void qrPayPollsUnpaidIntoTheTimeoutDialogAndCloses() throws Exception {
		QrcodeActivity qr = startQrPay("Q1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogInfoSdk && dialog.isShowing());
		assertEquals("支付请求已超时，请重新生成二维码!", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		until(() -> messages.contains("0:1"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(qr.isFinishing());
	}

	@Test
	public void qrCountdownWithoutTheTimeoutDialogStillCloses() throws Exception {
		QrcodeActivity qr = startQrPay("Q3");
		QrcodeActivity.getCountdownRunnable(qr).run();
		assertTrue(qr.isFinishing());
	}

	@Test
	public void qrPayShowsTheResultScreenOncePaid() throws Exception {
		QrcodeActivity qr = startQrPay("Q2");
		gateway.markPaid("Q2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(PayResultActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(qr.isFinishing());
	}

	@Test
	public void appPayEndsUnpaidThroughPayTask() throws Exception {
		PayPlugin.unifiedAppPay(host, order("A1"));
		until(() -> messages.contains("0:1"));
		assertEquals("支付未完成（6001）", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void h5PayHandsNotpayBack() throws Exception {
		Result result = PayPlugin.unifiedH5Pay(host, order("H1"));
		assertEquals(QQWapPayWebView.REQUEST_CODE, result.requestCode);
		QQWapPayWebView web = Robolectric.buildActivity(QQWapPayWebView.class, nextStarted()).setup().get();
		web.onBackPressed();
		until(web::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals("NOTPAY", shadowOf(web).getResultIntent().getStringExtra("resultCode"));
	}

	@Test
	public void microPayChecksTokenAndCodeThenEndsUnpaidByReverse() throws Exception {
		PayPlugin.unifiedMicroPay(host, order("C0"));
		assertEquals("tokenid不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());

		RequestMsg msg = order("C1");
		msg.setTokenId("t1");
		PayPlugin.unifiedMicroPay(host, msg);
		PaySDKCaptureActivity capture = Robolectric.buildActivity(PaySDKCaptureActivity.class, nextStarted()).setup().get();
		Dialog codeDialog = ShadowDialog.getLatestDialog();
		codeDialog.findViewById(R.id.btnOk).performClick();
		assertEquals("请输入付款码", ShadowToast.getTextOfLatestToast());

		((EditText) codeDialog.findViewById(R.id.et_content)).setText("134567890123456789");
		codeDialog.findViewById(R.id.btnOk).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof DialogInfoSdk && ShadowDialog.getLatestDialog() != codeDialog);
		Dialog reverse = ShadowDialog.getLatestDialog();
		assertEquals("C1", ((TextView) reverse.findViewById(R.id.pay_order_no)).getText().toString());
		reverse.findViewById(R.id.btnOk).performClick();
		until(capture::isFinishing);
		assertTrue(messages.contains("8:支付状态：未支付"));
	}
}
