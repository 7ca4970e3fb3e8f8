package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.activity.CardPayWebActivity;
import com.calvira.sdk.activity.MyCustomerActivity;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.dialog.afterlogin.AccountCenterDialog;
import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.floatview.AccountSwitchFloatView;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.floatview.TopWarnFloatView;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.request.LoginRequest;
import com.calvira.sdk.http.data.request.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.TipManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.widget.TopWarnView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.game.GameServer;

/** XJGame's account jobs through its real screens (resource plug-in XJRes.apk) against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XJGameTest {
	private GameServer server;
	private Activity game;
	private final List<String> got = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = GameServer.shared();
		XJContants.releaseUrl = server.url();
		UserManager.setUserInfo(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("screentype", "1");
		data.put("pid", "1001");
		data.put("gameName", "demo");
		authorize(data);
		XJGame.registerLogoutCallBack(new LogoutAccountCallBack() {
			public void onSwitch() { got.add("switch"); }
			public void onLogout() { got.add("logout"); }
		});
	}

	/** The float views outlive the test's window manager: removed while it still holds them. */
	@After
	public void tearDown() {
		DialogManager.getInstance().closeAllDialog();
		FloatWindowManager.getInstance().releaseAllViews();
	}

	private void authorize(HashMap<String, String> data) {
		XJGame.authorization(game, data, new AuthCallBack() {
			public void onAuthSuccess() { got.add("auth ok"); }
			public void onAuthFailed() { got.add("auth failed"); }
		});
	}

	private void login() {
		XJGame.login(game, new LoginCallBack() {
			public void onLoginSuccess(UserInfo u) { got.add("login " + u.getLoginName()); }
			public void onLoginFail() { got.add("login fail"); }
			public void onLoginCancel() { got.add("login cancel"); }
		});
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and its clock) until the condition holds: requests run on AsyncTask threads. */
	private void until(BooleanSupplier done) throws InterruptedException {
		for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(got.toString(), done.getAsBoolean());
	}

	private View screen(String name) {
		DialogFragment f = (DialogFragment) game.getFragmentManager().findFragmentByTag(name);
		return f == null || !f.isAdded() ? null : f.getView();
	}

	private View v(View root, String id) {
		return ReflectResource.getInstance(game).getWidgetView(root, id);
	}

	private void type(View root, String id, String text) {
		((TextView) v(root, id)).setText(text);
	}

	private void click(View root, String id) {
		assertTrue(id, v(root, id).performClick());
		idle();
	}

	/** The float view of that type that the SDK added to the window manager, or null. */
	private View floating(Class<?> type) {
		WindowManager wm = (WindowManager) game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		for (View f : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	private String toast() {
		return ((TextView) v(ShadowToast.getLatestToast().getView(), "pay_toast_message_tv")).getText().toString();
	}

	private static String unique(String prefix) {
		return prefix + (System.nanoTime() % 100000000L);
	}

	private static String phone() {
		return "137" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	private void serverUser(String name, String phone, String pwd) throws Exception {
		RegisterRequest r = new RegisterRequest();
		r.setLoginName(name);
		r.setBindMobileNo(phone);
		r.setLoginPwd(pwd);
		r.setYwPwd(pwd);
		r.setTypeId(1);
		assertEquals("100", RequestApi.register(game, r).getCode());
	}

	@Test
	public void authorizationAndState() {
		assertEquals("[auth ok]", got.toString());
		assertTrue(XJGame.isInited());
		assertEquals("1.0.0", XJGame.getSDKVersion());
		assertFalse(XJGame.isLogin());
		assertEquals("", XJGame.getUserName());

		HashMap<String, String> bad = new HashMap<String, String>();
		authorize(bad);
		bad.put("screentype", "landscape");
		authorize(bad);
		assertEquals("[auth ok, auth failed, auth failed]", got.toString());
		assertFalse(XJGame.isInited());

		// before any authorization (no resource plug-in yet): login shows the notice, and once
		// authorized it opens its dialog on the same activity
		new File(game.getFilesDir(), FileConstants.YL_RES_URI).delete();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		login();
		assertEquals("请联系客服：YLSY has not auth", toast());
		bad.put("screentype", "1");
		authorize(bad);
		login();
		assertNotNull(screen("LoginDialog"));
	}

	@Test
	public void loginDialogWithWrongThenRightPassword() throws Exception {
		String name = unique("login");
		serverUser(name, "", "pass123");
		login();
		View dialog = screen("LoginDialog");
		type(dialog, "loginaccount", name);
		type(dialog, "loginpassword", "pass124");
		click(dialog, "login");
		until(() -> got.contains("login fail"));
		assertEquals("密码错误", toast());
		dialog = screen("LoginDialog");
		assertEquals(name, ((TextView) v(dialog, "loginaccount")).getText().toString());

		type(dialog, "loginpassword", "pass123");
		click(dialog, "login");
		until(() -> got.contains("login " + name));
		assertTrue(XJGame.isLogin());
		assertEquals(name, XJGame.getUserName());
		assertNull(screen("LoginDialog"));

		// the account centre (float logo's user centre) opens customer service from its row
		XJGame.showSdkFloatWindow(game);
		click(floating(LogoFloatView.class), "yl_btn_user_cener");
		click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "layout_customer_service");
		assertEquals(MyCustomerActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	/** A new server user with password pass123, logged in through the login dialog. */
	private void logInThroughTheDialog(String name) throws Exception {
		serverUser(name, "", "pass123");
		login();
		type(screen("LoginDialog"), "loginaccount", name);
		type(screen("LoginDialog"), "loginpassword", "pass123");
		click(screen("LoginDialog"), "login");
		until(() -> got.contains("login " + name));
	}

	private void register() {
		XJGame.register(game, new RegisterCallBack() {
			public void onRegisterSuccess(UserInfo u) { got.add("registered " + u.getLoginName()); }
			public void onRegisterFail() { got.add("register fail"); }
		});
	}

	@Test
	public void registerByAccountWithTheAgreement() throws Exception {
		register();
		login();
		click(screen("LoginDialog"), "register");
		click(screen("RegByPhoneFirstDialog"), "tv_regist_normal");
		View reg = screen("RegByAccountDialog");
		String name = ((TextView) v(reg, "loginaccount2")).getText().toString();
		assertEquals(8, name.length()); // two letters and the time of day
		type(reg, "loginpassword2", "pass123");
		click(reg, "login2");
		assertEquals("请同意平台协议", toast());

		click(reg, "tv_agreement_text");
		View agreement = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertTrue(((TextView) v(agreement, "agreement_text")).getText().length() > 20);
		ShadowDialog.getLatestDialog().dismiss();

		((CheckBox) v(reg, "cb_regist_normal")).setChecked(true);
		click(reg, "login2");
		until(() -> got.contains("registered " + name));
		assertTrue(XJGame.isLogin());
		assertEquals(name, XJGame.getUserName());
		assertNull(screen("RegByAccountDialog"));
	}

	@Test
	public void registerByPhoneWithTheCodeFromTheServer() throws Exception {
		String phone = phone();
		register();
		login();
		click(screen("LoginDialog"), "register");
		View first = screen("RegByPhoneFirstDialog");
		type(first, "et_label_phone", phone);
		click(first, "getPhoneCode");
		until(() -> server.lastCode(phone) != null);
		type(first, "et_phone_code", server.lastCode(phone));
		((CheckBox) v(first, "cb_regist_phone")).setChecked(true);
		click(first, "sendPhoneCode");
		until(() -> screen("RegByPhoneSecondDialog") != null);
		View second = screen("RegByPhoneSecondDialog");
		type(second, "loginpassword2", "pass123");
		click(second, "login2");
		until(() -> got.contains("registered " + phone));
		assertTrue(XJGame.isLogin());
		assertEquals(phone, XJGame.getUserName());
	}

	@Test
	public void findAndResetPasswordThenLogInWithTheNewOne() throws Exception {
		String name = unique("find");
		String phone = phone();
		serverUser(name, phone, "oldpw1");
		login();
		click(screen("LoginDialog"), "tv_find_pwd");
		View find = screen("FindPwdDialog");
		type(find, "findpwd_index_et_username", phone);
		click(find, "btn_resend_veri_code");
		until(() -> server.lastCode(phone) != null);
		type(find, "et_veri_code", server.lastCode(phone));
		click(find, "findpwd_verify_btn_submit");
		until(() -> screen("ResetPwdDialog") != null);
		View reset = screen("ResetPwdDialog");
		type(reset, "update_pwd_et_pwd", "newpw1");
		click(reset, "update_btn_pwd");
		until(() -> screen("ResetPwdDialog") == null && screen("LoginDialog") != null);

		View dialog = screen("LoginDialog");
		assertEquals(phone, ((TextView) v(dialog, "loginaccount")).getText().toString());
		type(dialog, "loginpassword", "newpw1");
		click(dialog, "login");
		until(() -> got.contains("login " + name));
	}

	@Test
	public void autoLoginHistoryLogoutAndSwitch() throws Exception {
		String name = unique("auto");
		logInThroughTheDialog(name);

		XJGame.logoutAccount();
		assertFalse(XJGame.isLogin());
		assertTrue(got.contains("logout"));

		// the saved account logs in by itself behind the loading screen
		got.clear();
		login();
		assertNull(screen("LoginDialog"));
		View loading = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertEquals(name + "，登录中...", ((TextView) v(loading, "message_username")).getText().toString());
		until(() -> got.contains("login " + name));
		assertTrue(XJGame.isLogin());

		// then a float view names the account; its 切换帐号 gives onSwitch and the login dialog
		View welcome = floating(AccountSwitchFloatView.class);
		assertEquals(name, ((TextView) v(welcome, "message_username")).getText().toString());
		click(welcome, "toast_switch_accout");
		assertEquals("[login " + name + ", switch]", got.toString());
		assertFalse(XJGame.isLogin());
		assertNotNull(screen("LoginDialog"));
		assertNull(floating(AccountSwitchFloatView.class));

		// switching account while the saved one logs in: onSwitch and the login dialog, filled in
		XJGame.logoutAccount();
		got.clear();
		login();
		click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "toast_switch_accout");
		assertEquals("[switch]", got.toString());
		assertFalse(XJGame.isLogin());
		View dialog = screen("LoginDialog");
		assertEquals(name, ((TextView) v(dialog, "loginaccount")).getText().toString());

		// the account history lists the saved account; its delete removes it for good
		click(dialog, "btn_select");
		PopupWindow dropdown = shadowOf(game.getApplication()).getLatestPopupWindow();
		assertTrue(dropdown.isShowing());
		ListView list = (ListView) v(dropdown.getContentView(), "list");
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) v(row, "item_text")).getText().toString());
		v(row, "delImage").performClick();
		assertEquals(0, list.getAdapter().getCount());
		UserInfoDao dao = new UserInfoDao(game);
		assertTrue(dao.getUserInfoList().isEmpty());
		dao.closeDataBase();
		// the auto-login that was due a second later stays cancelled
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		assertEquals("[switch]", got.toString());
		assertFalse(XJGame.isLogin());
	}

	@Test
	public void exitDialogShowsTheAdvertAndExits() throws Exception {
		XJGame.exit(game, new ExitCallBack() {
			public void onExit() { got.add("exit"); }
		});
		idle();
		View exit = screen("ExitGameDialog");
		ImageView advert = (ImageView) v(exit, "img_advert");
		until(() -> {
			advert.performClick();
			Intent open = shadowOf(game).getNextStartedActivity();
			return open != null && open.getData().toString().equals(server.url() + "/adv/AD1002.html");
		});
		assertNotNull(advert.getDrawable());

		// the exit button ends the process with System.exit: refused here so the test JVM lives on
		SecurityManager saved = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			v(exit, "btn_exit").performClick();
			fail("System.exit not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(saved);
		}
		assertTrue(got.contains("exit"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(XJGame.isLogin());
	}

	@Test
	public void cardPayScreenShowsItsHtml() {
		TipManager.tipToCardPayWebActivity(game, "<form>card</form>");
		Activity card = Robolectric.buildActivity(CardPayWebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		WebView web = (WebView) ReflectResource.getInstance(card).getWidgetView(card.getWindow().getDecorView(), "webview");
		assertEquals("<form>card</form>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void submitUserGameRoleReachesTheServer() throws Exception {
		String name = unique("role");
		XJGame.submitUserGameRole(game, name, "12", "r1", "Knight", "S3");
		until(() -> server.roles.stream().anyMatch(r -> r.toString().contains(name)));
		assertTrue(server.roles.stream().anyMatch(r -> r.toString().contains("Knight") && r.toString().contains("S3")));
	}

	@Test
	public void bindPhoneFromTheAccountCentreWithTheCodeFromTheServer() throws Exception {
		String name = unique("bind");
		String phone = phone();
		logInThroughTheDialog(name);

		View centre = DialogManager.getInstance().showAccountCenterDialog(game).getWindow().getDecorView();
		click(centre, "layout_user_safety");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_continue");
		View bind = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(bind, "et_security", "pass123");
		click(bind, "btn_security_confirm");
		type(bind, "et_security", phone);
		click(bind, "btn_security_confirm");
		until(() -> v(bind, "btn_get_code_again").getVisibility() == View.VISIBLE);
		String code = server.lastCode(phone);
		type(bind, "et_security", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(bind, "btn_security_confirm");
		until(() -> "验证码错误".equals(toast()));
		type(bind, "et_security", code);
		click(bind, "btn_security_confirm");
		until(() -> v(bind, "ll_new_main").getVisibility() == View.VISIBLE);
		LoginRequest byPhone = new LoginRequest();
		byPhone.setLoginId(phone);
		byPhone.setLoginPwd("pass123");
		assertEquals(name, RequestApi.login(game, byPhone).getData().getLoginName());

		click(bind, "win_back");
		assertEquals("已绑定", ((TextView) v(centre, "tv_safety_state")).getText().toString());
		click(centre, "layout_user_safety");
		View safety = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(phone.substring(0, 4) + "****" + phone.substring(8), ((TextView) v(safety, "tv_phone")).getText().toString());
	}

	@Test
	public void reopenedDialogsStayOpenWhenTheOldOnesReportTheirDismiss() throws Exception {
		logInThroughTheDialog(unique("reopen"));
		DialogManager dm = DialogManager.getInstance();
		dm.showAgreementDialog(game);
		Dialog agreement = dm.showAgreementDialog(game);
		dm.showLoadingDialog(game, "a");
		dm.closeLoadingDialog();
		Dialog loading = dm.showLoadingDialog(game, "b");
		dm.showAccountCenterDialog(game);
		Dialog centre = dm.showAccountCenterDialog(game);
		idle();
		assertTrue(agreement.isShowing());
		assertTrue(loading.isShowing());
		assertTrue(centre.isShowing());
		assertTrue(dm.isAccountCenterDialog());
	}

	@Test
	public void accountCentreTakesAProfileEditBeforeAnyInfoIsLoaded() throws Exception {
		logInThroughTheDialog(unique("edit"));
		AccountCenterDialog centre = DialogManager.getInstance().showAccountCenterDialog(game);
		centre.refreshUserInfo(new PersonalInfo());
		click(centre.getWindow().getDecorView(), "rl_update_info");
		assertNotNull(shadowOf(game).getNextStartedActivity().getSerializableExtra("user_info"));
	}

	@Test
	public void bindSafetyLeavesAnUncheckedPasswordToTheServer() throws Exception {
		String phone = phone();
		logInThroughTheDialog(unique("unchecked"));
		View centre = DialogManager.getInstance().showAccountCenterDialog(game).getWindow().getDecorView();
		click(centre, "layout_user_safety");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_continue");
		View bind = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(bind, "et_security", "wrong1");
		click(bind, "btn_security_confirm");
		assertNull(UserManager.getUserInfo().getLoginPwd());
		type(bind, "et_security", phone);
		click(bind, "btn_security_confirm");
		until(() -> v(bind, "btn_get_code_again").getVisibility() == View.VISIBLE);
		type(bind, "et_security", server.lastCode(phone));
		click(bind, "btn_security_confirm");
		until(() -> "密码错误".equals(toast()));
	}

	@Test
	public void exitDialogForumButtonWithNothingToOpenItKeepsTheGameRunning() {
		XJGame.exit(game, new ExitCallBack() {
			public void onExit() { got.add("exit"); }
		});
		idle();
		shadowOf(game.getApplication()).checkActivities(true);
		try {
			click(screen("ExitGameDialog"), "btn_bbs");
		} finally {
			shadowOf(game.getApplication()).checkActivities(false);
		}
		assertNotNull(screen("ExitGameDialog"));
	}

	@Test
	public void topWarnViewsMeasureAndDrawTheirText() {
		FloatWindowManager.getInstance().showTopWarnFloatView(game, "tips");
		TopWarnView fromCode = (TopWarnView) ((ViewGroup) floating(TopWarnFloatView.class)).getChildAt(0);
		for (TopWarnView warn : new TopWarnView[] {fromCode, new TopWarnView(game, (AttributeSet) null)}) {
			warn.logic();
			warn.drawSub(new Canvas());
		}
	}

	@Test
	public void aCountdownRunAgainStartsFromItsSetTimes() {
		TimeTextView count = new TimeTextView(game);
		count.setTimes(2);
		count.startRun();
		assertEquals("1s", count.getText().toString());
		count.run();
		assertEquals("重新获取", count.getText().toString());
		count.startRun();
		assertEquals("1s", count.getText().toString());
	}

	@Test
	public void logOutTakesNull() {
		LogUtil.out(null);
	}
}
