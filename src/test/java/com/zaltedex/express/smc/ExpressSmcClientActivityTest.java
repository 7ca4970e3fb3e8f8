package com.zaltedex.express.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zaltedex.express.smc.enums.Stage;
import com.zaltedex.express.smc.enums.TransStatus;
import com.zaltedex.express.smc.utils.ConfigUtil;
import com.zaltedex.express.smc.utils.ResourceUtil;
import com.zaltedex.express.smc.vo.OrderInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import stubs.cashier.CashierServer;

@RunWith(RobolectricTestRunner.class)
public class ExpressSmcClientActivityTest {

	private CashierServer server;
	private ExpressSmcClientActivity activity;
	private ShadowWebView web;
	private WebAppInterface page;

	@Before
	public void setUp() throws Exception {
		server = new CashierServer();
		ConfigUtil.setSmcServerUrl(Stage.PROD, server.baseUrl());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the cashier with the extras SFTPayControl puts (same OrderInfo setters, stage, isDebug). */
	private void start(String orderNo) {
		OrderInfo order = new OrderInfo();
		order.setCharset("UTF-8");
		order.setMerchantNo("M100");
		order.setMerchantOrderNo(orderNo);
		order.setProductName("60 gems");
		order.setAmount("6.00");
		order.setSignType("MD5");
		order.getSignOriginal();
		order.setSignMsg("ABCDEF");
		Intent intent = new Intent();
		intent.putExtra("orderInfo", order.getOrderJson().toString());
		intent.putExtra("stage", Stage.PROD.toString());
		intent.putExtra("isDebug", true);
		ActivityController<ExpressSmcClientActivity> c = Robolectric.buildActivity(ExpressSmcClientActivity.class, intent);
		activity = c.setup().get();
		WebView view = activity.findViewById(ResourceUtil.getId(activity, "mainwebview"));
		web = shadowOf(view);
		page = (WebAppInterface) web.getJavascriptInterface("expressSmcApp");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.nanoTime() + 30_000_000_000L; !done.call() && System.nanoTime() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	/** The page reports ready; waits until the order's data is handed to it. */
	private void ready() throws Exception {
		page.loadWebViewFinish();
		await(() -> web.getLastLoadedUrl().startsWith("javascript:getExpressSmcData("));
	}

	private String returnValue() {
		assertTrue(activity.isFinishing());
		assertEquals(1002, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getStringExtra("returnValue");
	}

	@Test
	public void postsOrderShowsPageAndReturnsUnpaidOnExit() throws Exception {
		start("T001");
		ready();
		JSONObject data = new JSONObject(web.getLastLoadedUrl().replaceAll("^javascript:getExpressSmcData\\((.*)\\)$", "$1"));
		JSONObject trans = data.getJSONObject("transInfo");
		assertEquals("T001", trans.getString("merchantOrderNo"));
		assertEquals("6.00", server.orders.get(0).get("amount"));
		assertTrue(server.orders.get(0).containsKey("mobileInfo"));
		assertEquals(View.GONE, activity.findViewById(ResourceUtil.getId(activity, "splash_layout")).getVisibility());

		String result = new JSONObject().put("transStatus", trans.getString("transStatus")).put("merchantOrderNo", "T001").toString();
		page.exitSmcClient(result);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(result, returnValue());
		assertFalse(TransStatus.isSuccess(result));
		assertFalse(TransStatus.isFailed(result));

		// the log goes up with the session token as ticket
		await(() -> !server.logs.isEmpty());
		assertEquals(trans.getString("sessionToken"), server.logs.get(0).getString("ticket"));
		assertTrue(server.logs.get(0).getString("log").contains("js:exitSmcClient"));
	}

	@Test
	public void refusedOrderFinishesWithServerAnswer() throws Exception {
		start(null);
		await(() -> activity.isFinishing());
		JSONObject answer = new JSONObject(returnValue());
		assertEquals("FAIL", answer.getJSONObject("transInfo").getString("returnCode"));
		assertFalse(TransStatus.isSuccess(answer.toString()) || TransStatus.isFailed(answer.toString()));
	}

	@Test
	public void volumeKeyStaysAndBackKeyLeavesWithAbnormalExit() throws Exception {
		start("T002");
		ready();
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("{\"msg\":\"异常退出\"}", returnValue());
	}

	@Test
	public void pageKeepsToItsFileAndTheCashierServer() {
		start("T004");
		WebView view = activity.findViewById(ResourceUtil.getId(activity, "mainwebview"));
		assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
		web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/");
		assertEquals("file:///android_asset/express_smc/index.html", web.getLastLoadedUrl());
		String own = server.baseUrl() + "expressSmc.htm?page=mobile";
		web.getWebViewClient().shouldOverrideUrlLoading(view, own);
		assertEquals(own, web.getLastLoadedUrl());
	}

	@Test
	public void walletResultThenReloadShowsEachOnce() throws Exception {
		start("T003");
		ready();
		page.gotoWalletResult("0000", "支付成功");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/express_smc/index.html", web.getLastLoadedUrl());
		page.loadWebViewFinish();
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject shown = new JSONObject(web.getLastLoadedUrl().replaceAll("^javascript:goToWalletResult\\((.*)\\)$", "$1"));
		assertEquals("0000", shown.getString("returnCode"));
		assertEquals("支付成功", shown.getString("message"));

		// a later page load no longer repeats the wallet result
		page.loadWebViewFinish();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:getExpressSmcData("));

		page.reLoadWebView();
		shadowOf(Looper.getMainLooper()).idle();
		page.loadWebViewFinish();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:goBackToDefault("));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void transStatusReadsReturnValue() {
		assertTrue(TransStatus.isSuccess("{\"transStatus\":\"SUCCESS\"}"));
		assertTrue(TransStatus.isFailed("{\"transStatus\":\"FAILED\"}"));
		for (String v : new String[] { "{\"transStatus\":\"UNPAID\"}", "{\"msg\":\"异常退出\"}", "创建订单失败，请重试。", null }) {
			assertFalse(v, TransStatus.isSuccess(v) || TransStatus.isFailed(v));
		}
	}
}
