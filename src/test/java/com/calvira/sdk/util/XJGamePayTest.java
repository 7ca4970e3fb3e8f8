package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.dialog.afterlogin.AccountCenterDialog;
import com.calvira.sdk.dialog.afterlogin.CancelPayOverDialog;
import com.calvira.sdk.dialog.afterlogin.PayCancelDialog;
import com.calvira.sdk.dialog.afterlogin.PayRecordDialog;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.manager.UserManager;
import com.minevio.pay.MainApplication;
import com.minevio.pay.activity.QQWapPayWebView;
import com.zaltedex.express.smc.ExpressSmcClientActivity;
import com.zaltedex.express.smc.enums.Stage;
import com.zaltedex.express.smc.utils.ConfigUtil;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.request.BuildOrderRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.resource.ReflectResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.cashier.CashierServer;
import stubs.game.GameServer;
import stubs.pay.PayGateway;

/** XJGame.pay through the pay center and its providers, the float logo and the account centre. */
@RunWith(RobolectricTestRunner.class)
public class XJGamePayTest {

	private GameServer server;
	private Activity game;
	private final List<String> calls = new ArrayList<>();
	private String user;

	private final PayCallBack payCallBack = new PayCallBack() {
		public void onPaySuccess() { calls.add("success"); }
		public void onPayFailed() { calls.add("failed"); }
		public void onPayCancel() { calls.add("cancel"); }
		public void onPayChecking() { calls.add("checking"); }
	};

	@Before
	public void setUp() throws Exception {
		XJGame.logoutAccount();
		server = GameServer.shared();
		XJContants.releaseUrl = server.url(); // before RequestApi loads
		game = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, String> data = new HashMap<>();
		data.put("screentype", "1");
		data.put("pid", "p1");
		data.put("gameName", "Example");
		XJGame.authorization(game, data, new AuthCallBack() {
			public void onAuthSuccess() { calls.add("auth"); }
			public void onAuthFailed() { calls.add("authFailed"); }
		});
		assertEquals("auth", calls.remove(0));
	}

	private void until(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out, calls " + calls);
	}

	private String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) find(ShadowToast.getLatestToast().getView(), "pay_toast_message_tv")).getText().toString();
	}

	private View find(View root, String name) {
		return ReflectResource.getInstance(game).getWidgetView(root, name);
	}

	/** A user registered on the server, logged in through XJGame.login and the login dialog. */
	private void login() throws Exception {
		user = "pay" + (System.nanoTime() % 100000000L);
		RegisterRequest r = new RegisterRequest();
		r.setLoginName(user);
		r.setLoginPwd("pass123");
		r.setYwPwd("pass123");
		r.setTypeId(1);
		assertEquals("100", RequestApi.register(game, r).getCode());
		XJGame.login(game, new LoginCallBack() {
			public void onLoginSuccess(UserInfo u) { calls.add("login " + u.getLoginName()); }
			public void onLoginFail() { calls.add("loginFail"); }
			public void onLoginCancel() { calls.add("loginCancel"); }
		});
		logInWith("pass123");
		calls.clear();
	}

	/** Types the user and a password into the login dialog and waits for onLoginSuccess. */
	private void logInWith(String pwd) throws Exception {
		View dialog = ((DialogFragment) game.getFragmentManager().findFragmentByTag("LoginDialog")).getView();
		((EditText) find(dialog, "loginaccount")).setText(user);
		((EditText) find(dialog, "loginpassword")).setText(pwd);
		find(dialog, "login").performClick();
		until(() -> calls.contains("login " + user));
	}

	private BuildOrderRequest order(long amount) {
		BuildOrderRequest o = new BuildOrderRequest();
		o.setLoginName(user);
		o.setAmount(amount);
		o.setOrder("G" + System.nanoTime());
		o.setGamersRole("hero");
		o.setProductName("60 gems");
		o.setServerNum("s1");
		o.setExtra("x");
		o.setGameName("Example");
		return o;
	}

	@Test
	public void payNeedsLoginAndAValidOrder() throws Exception {
		XJGame.pay(game, order(6), payCallBack);
		assertEquals("请联系客服：YLSY has not logged", toast());
		login();
		BuildOrderRequest bad = order(6);
		bad.setProductName("");
		XJGame.pay(game, bad, payCallBack);
		assertEquals("商品名称不得为空", toast());
		assertEquals("[cancel]", calls.toString());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertTrue(next == null || !PayCenterActivity.class.getName().equals(next.getComponent().getClassName()));
	}

	/** XJGame.pay opens the pay center; it is shown once the server's pay methods fill its grid. */
	private PayCenterActivity payCenter(BuildOrderRequest order) throws Exception {
		XJGame.pay(game, order, payCallBack);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(PayCenterActivity.class.getName(), intent.getComponent().getClassName());
		PayCenterActivity pc = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
		until(() -> grid(pc).getCount() == 3);
		return pc;
	}

	private AdapterView<?> grid(Activity pc) {
		return (AdapterView<?>) find(pc.getWindow().getDecorView(), "recharge_grid");
	}

	/** Picks a pay method from the grid, then the voucher at that row if any, and presses the pay button. */
	private void pay(PayCenterActivity pc, String method, int voucher) {
		AdapterView<?> grid = grid(pc);
		for (int i = 0; i < grid.getCount(); i++) {
			if (method.equals(((PaymentMethod) grid.getItemAtPosition(i)).getName())) {
				grid.performItemClick(null, i, i);
			}
		}
		if (voucher > 0) {
			((AdapterView<?>) find(pc.getWindow().getDecorView(), "recharge_chit_list")).performItemClick(null, voucher, voucher);
		}
		find(pc.getWindow().getDecorView(), "recharge_pay").performClick();
	}

	@Test
	public void alipayEndsUnpaidInCancel() throws Exception {
		login();
		PayCenterActivity pc = payCenter(order(6));
		pay(pc, "支付宝", 0);
		until(() -> ShadowDialog.getLatestDialog() instanceof CancelPayOverDialog);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "alert_dialog_btn_close").performClick();
		until(() -> !calls.isEmpty());
		assertEquals("[cancel]", calls.toString());
		assertTrue(pc.isFinishing());
	}

	@Test
	public void weChatPaysInTheH5ScreenAndEndsInFailedUnlessPaid() throws Exception {
		PayGateway gateway = PayGateway.start();
		gateway.addMerchant("wx1", "wk1", "game");
		server.setWeChatGateway(gateway.url(), "wx1", "wk1");
		MainApplication.gatewayUrl = gateway.url();
		login();
		for (boolean paid : new boolean[] {false, true}) {
			PayCenterActivity pc = payCenter(order(6));
			pay(pc, "微信", 0);
			Intent[] h5 = new Intent[1];
			until(() -> (h5[0] = shadowOf(pc).getNextStartedActivity()) != null);
			if (paid) {
				gateway.markPaid(server.lastOrderNo());
			}
			QQWapPayWebView web = Robolectric.buildActivity(QQWapPayWebView.class, h5[0]).setup().get();
			web.onBackPressed();
			until(web::isFinishing);
			shadowOf(pc).receiveResult(h5[0], shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		}
		assertEquals("[failed, success]", calls.toString());
		gateway.stop();
	}

	@Test
	public void cashierEndsUnpaidInCancel() throws Exception {
		CashierServer cashier = new CashierServer();
		ConfigUtil.setSmcServerUrl(Stage.PROD, cashier.baseUrl());
		login();
		PayCenterActivity pc = payCenter(order(6));
		pay(pc, "盛付通", 0);
		Intent[] smc = new Intent[1];
		until(() -> (smc[0] = shadowOf(pc).getNextStartedActivity()) != null);
		ExpressSmcClientActivity screen = Robolectric.buildActivity(ExpressSmcClientActivity.class, smc[0]).setup().get();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(pc).receiveResult(smc[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("[cancel]", calls.toString());
		cashier.stop();
	}

	@Test
	public void closeIconAsksThenCancels() throws Exception {
		login();
		PayCenterActivity pc = payCenter(order(6));
		find(pc.getWindow().getDecorView(), "recharge_close").performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof PayCancelDialog);
		find(ask.getWindow().getDecorView(), "negativeButton").performClick();
		assertEquals("[cancel]", calls.toString());
		assertTrue(pc.isFinishing());
	}

	@Test
	public void aVoucherCoveringTheSumPays() throws Exception {
		login();
		server.addVoucher(UserManager.getUserInfo().getUserNo(), 7, "10元代金券", 1, "10");
		PayCenterActivity pc = payCenter(order(6));
		AdapterView<?> vouchers = (AdapterView<?>) find(pc.getWindow().getDecorView(), "recharge_chit_list");
		until(() -> vouchers.getCount() == 2);
		pay(pc, "支付宝", 1);
		until(() -> !calls.isEmpty());
		assertEquals("[success]", calls.toString());
	}

	private LogoFloatView logo() {
		WindowManager wm = (WindowManager) game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v instanceof LogoFloatView) {
				return (LogoFloatView) v;
			}
		}
		return null;
	}

	/** Opens the account centre from the float logo's user-centre button. */
	private Dialog accountCentre() {
		XJGame.showSdkFloatWindow(game);
		find(logo(), "yl_btn_user_cener").performClick();
		Dialog centre = ShadowDialog.getLatestDialog();
		assertTrue(centre instanceof AccountCenterDialog && centre.isShowing());
		return centre;
	}

	/** Clicks the named view of a dialog and returns the dialog shown last. */
	private Dialog click(Dialog dialog, String name) {
		find(dialog.getWindow().getDecorView(), name).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private void type(Dialog dialog, String name, String text) {
		((EditText) find(dialog.getWindow().getDecorView(), name)).setText(text);
	}

	@Test
	public void floatLogoShowsAfterLoginUntilClosed() throws Exception {
		XJGame.showSdkFloatWindow(game);
		assertNull(logo());
		login();
		XJGame.showSdkFloatWindow(game);
		assertNotNull(logo());
		XJGame.closeSdkFloatWindow(game);
		assertNull(logo());
	}

	@Test
	public void accountCentreListsPayRecordsAndDepositBoxAndSwitchesAccount() throws Exception {
		login();
		PayCenterActivity pc = payCenter(order(6));
		pay(pc, "支付宝", 0);
		until(() -> ShadowDialog.getLatestDialog() instanceof CancelPayOverDialog);
		String orderNo = server.lastOrderNo();

		Dialog centre = accountCentre();
		assertEquals(user, ((TextView) find(centre.getWindow().getDecorView(), "tv_float_username")).getText().toString());
		Dialog records = click(centre, "layout_pay_record");
		assertTrue(records instanceof PayRecordDialog);
		ListView list = (ListView) find(records.getWindow().getDecorView(), "recharge_record_recyclerview");
		until(() -> list.getCount() == 1);
		assertEquals(orderNo, ((PayRecord) list.getItemAtPosition(0)).getOrderNo());
		click(records, "win_back");

		Dialog box = click(centre, "layout_voucher");
		ViewPager pages = (ViewPager) find(box.getWindow().getDecorView(), "vp_my_depositbox");
		click(box, "tv_gift");
		assertEquals(1, pages.getCurrentItem());
		click(box, "tv_voucher");
		assertEquals(0, pages.getCurrentItem());
		click(box, "win_back");

		XJGame.registerLogoutCallBack(new LogoutAccountCallBack() {
			public void onLogout() { calls.add("logout"); }
			public void onSwitch() { calls.add("switch"); }
		});
		click(centre, "bnt_switch_account");
		assertTrue(calls.contains("switch"));
		assertFalse(XJGame.isLogin());
		assertNotNull(game.getFragmentManager().findFragmentByTag("LoginDialog"));
	}

	@Test
	public void changePasswordReachesTheServer() throws Exception {
		login();
		Dialog pwd = click(accountCentre(), "layout_update_pwd");
		type(pwd, "et_update_pwd_original_pwd", "pass123");
		type(pwd, "et_update_pwd_new_pwd", "newpw1");
		type(pwd, "et_update_pwd_confirm_pwd", "newpw2");
		click(pwd, "btn_update_pwd_confirm");
		assertEquals("两次输入的密码不一致!", toast());
		type(pwd, "et_update_pwd_confirm_pwd", "newpw1");
		click(pwd, "btn_update_pwd_confirm");
		until(() -> !pwd.isShowing());
		// the login dialog comes back, and the server takes the new password
		logInWith("newpw1");
	}

	@Test
	public void theTotalAndTheOrderKeepToTheVoucherInForce() throws Exception {
		login();
		server.addVoucher(UserManager.getUserInfo().getUserNo(), 8, "10元代金券", 1, "10");
		server.addVoucher(UserManager.getUserInfo().getUserNo(), 9, "50元代金券", 100, "50");
		PayCenterActivity pc = payCenter(order(6));
		AdapterView<?> vouchers = (AdapterView<?>) find(pc.getWindow().getDecorView(), "recharge_chit_list");
		TextView sum = (TextView) find(pc.getWindow().getDecorView(), "recharge_sum");
		until(() -> vouchers.getCount() == 3);
		grid(pc).performItemClick(null, 0, 0); // 支付宝
		vouchers.performItemClick(null, 1, 1);
		grid(pc).performItemClick(null, 1, 1); // 微信: the voucher stays in the total
		assertEquals("0.0", sum.getText().toString());
		vouchers.performItemClick(null, 2, 2); // refused: no voucher is left in force
		assertEquals("充值金额大于100.0元才能使用该代金券", toast());
		assertEquals("6", sum.getText().toString());
		pay(pc, "支付宝", 0);
		until(() -> ShadowDialog.getLatestDialog() instanceof CancelPayOverDialog);
	}

	@Test
	public void weChatEndsInFailedWhenItsGatewayFailsOrAnswersWithoutAStatus() throws Exception {
		login();
		for (String gateway : new String[] {"/none", "/adv/AD1002.html"}) {
			server.setWeChatGateway(server.url() + gateway, "wx1", "wk1");
			pay(payCenter(order(6)), "微信", 0);
			until(() -> !calls.isEmpty());
			assertEquals(gateway, "[failed]", calls.toString());
			calls.clear();
		}
	}
}
