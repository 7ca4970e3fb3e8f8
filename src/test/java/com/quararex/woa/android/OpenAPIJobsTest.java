package com.quararex.woa.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quararex.woa.AppConfig;
import com.quararex.woa.LoginThrottle;
import com.quararex.woa.OpenApiFacade;
import com.quararex.woa.PrefsStore;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.woa.WoaLoginServer;

@RunWith(RobolectricTestRunner.class)
public class OpenAPIJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Context ctx = app;
	private WoaLoginServer server;
	private final WoaRecorder cb = new WoaRecorder();

	@Before
	public void setUp() throws Exception {
		server = WoaLoginServer.start().pointSdk();
		WoaRecorder.connectWifi(ctx);
		WoaRecorder.init(ctx);
		server.addUser("alice", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Object[] pwdLogin(String user, String pwd, boolean keep) throws Exception {
		OpenAPI.pwdLogin(cb, user, pwd, keep, false, ctx, "");
		return cb.next();
	}

	private void idle(long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	@Test
	public void autoLoginUsesTheStoredKeyAndSaysWhyWhenThereIsNone() throws Exception {
		// the custom app id is used for that login only, also when there is nothing to log in with
		OpenAPI.autoLogin(cb, false, "app9", ctx, "");
		assertEquals(-10801005, cb.next()[1]);
		assertEquals("woa200", AppConfig.getAppId());

		assertEquals(0, pwdLogin("alice", "secret1", true)[1]);
		assertTrue(OpenAPI.canAutoLogin(ctx));
		OpenAPI.autoLogin(cb, false, ctx, "");
		Object[] auto = cb.next();
		assertEquals(0, auto[1]);
		assertNotNull(auto[3]);
		OpenAPI.pwdAutoLogin(cb, false, ctx, "");
		assertEquals(0, cb.next()[1]);
		OpenAPI.autoLogin(cb, false, "app9", ctx, "");
		assertEquals(0, cb.next()[1]);
		assertEquals("woa200", AppConfig.getAppId());

		OpenAPI.clearAutoLoginData(ctx);
		// the clearing runs in the background: wait until it has also set the flag behind -10801025
		for (long end = System.currentTimeMillis() + 20000; (OpenAPI.canAutoLogin(ctx) || !PrefsStore.hasLoginError(ctx))
				&& System.currentTimeMillis() < end;) {
			idle(50);
		}
		assertFalse(OpenAPI.canAutoLogin(ctx));
		OpenAPI.pwdAutoLogin(cb, false, ctx, "");
		assertEquals(-10801025, cb.next()[1]);
		OpenAPI.mobileAutoLogin(cb, false, ctx, "");
		assertEquals(-10801025, cb.next()[1]);
	}

	@Test
	public void fastLoginWithoutStoredStateTriesOneSimLoginThenAsksForTheNumber() throws Exception {
		OpenAPI.fastLogin(cb, false, 1, true, false, ctx, "");
		assertEquals(-10801101, cb.next()[1]);
	}

	@Test
	public void guestLoginAndTheAccountJobs() throws Exception {
		OpenAPI.expLogin(cb, false, ctx, "");
		Object[] guest = cb.next();
		assertEquals(0, guest[1]);
		assertNotNull(guest[3]);
		OpenAPI.bindAccount(cb, "alice", "secret1", ctx, "");
		assertEquals(0, cb.next()[1]);

		OpenAPI.userNameExists(cb, "alice", ctx, "");
		assertEquals(Boolean.TRUE, cb.next()[4]);
		OpenAPI.userNameExists(cb, "nobody", ctx, "");
		assertEquals(Boolean.FALSE, cb.next()[4]);
		OpenAPI.userNameExists(cb, " ", ctx, "");
		assertEquals(-10801023, cb.next()[1]);

		OpenAPI.userNameRegister(cb, "carol", "abc", ctx, "");
		assertEquals(-10801201, cb.next()[1]);
		OpenAPI.userNameRegister(cb, "carol", "secret3", ctx, "");
		assertEquals(0, cb.next()[1]);
		String session = (String) pwdLogin("carol", "secret3", false)[3];

		OpenAPI.changePassword(cb, session, "secret4", ctx, "");
		assertEquals(0, cb.next()[1]);
		assertEquals(-10242201, pwdLogin("carol", "secret3", false)[1]);
		session = (String) pwdLogin("carol", "secret4", false)[3];

		OpenAPI.setFCM(cb, session, "张三", "110101199001011234", ctx, "");
		Object[] fcm = cb.next();
		assertEquals(0, fcm[1]);
		assertEquals("身份证号和真实姓名设置成功", fcm[2]);
		long end = System.currentTimeMillis() + 20000;
		while (server.calls.isEmpty() && System.currentTimeMillis() < end) {
			idle(50);
		}
		assertTrue(server.calls.get(0).startsWith("/woa/feedback/loginfeedback.shtm"));
	}

	@Test
	public void airplaneModeAndThrottleAreReportedOnce() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		OpenAPI.simLogin(cb, false, ctx, "");
		assertEquals(-10801309, cb.next()[1]);

		WoaRecorder.connectWifi(ctx);
		LoginThrottle.tryAcquire();
		OpenAPI.validateCodeLogin(cb, "13900139000", "123456", ctx, false);
		assertEquals(-10801019, cb.next()[1]);
		idle(500);
		assertNull(cb.next(0));
		LoginThrottle.reset();
	}

	@Test
	public void settingsAndQueries() throws Exception {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setNetworkOperator("46000");
		shadowOf(tm).setSimOperator("46001");
		shadowOf(tm).setSimCountryIso("cn");
		assertFalse(OpenAPI.canSendSms(ctx));
		OpenAPI.saveMobile(ctx, "13800138000");
		assertTrue(OpenAPI.canSendSms(ctx));
		assertTrue(OpenAPI.needSendSms(ctx));
		assertEquals("86", OpenAPI.getCountryCode(ctx));
		Map codes = OpenAPI.getCountryCodes(ctx);
		assertEquals("852", ((Country) codes.get("中国香港")).getCode());

		OpenAPI.saveUserId("1000123", ctx);
		assertEquals("1000123", OpenAPI.getUserId(ctx));
		OpenAPI.clearPwdLoginData(ctx);
		assertNull(OpenAPI.getUserId(ctx));
		assertEquals("", OpenAPI.getUserName(ctx));
		assertEquals("SDK没有初始化", OpenAPI.getStatusText(-10801099));
		assertEquals("", OpenAPI.getStatusText(42));
		assertEquals("2.5.1", OpenAPI.getVersion());

		// the card picked at init is remembered
		OpenAPI.init(ctx, 1);
		assertTrue(OpenAPI.isDualCard(ctx));
	}

	@Test
	public void smsInterceptHttpGetAppsAndAnalytics() throws Exception {
		server.interceptDevices.add(new String[] { Build.MODEL, Build.VERSION.RELEASE });
		OpenAPI.chkSmsIntercept(cb, ctx);
		assertEquals(Boolean.TRUE, cb.next()[3]);

		String body = OpenAPI.httpGet(ctx, "http://" + server.host() + "/woa/selfchk/send.shtm?name=x", "GB2312");
		assertEquals(0, new JSONObject(body).getInt("resultCode"));
		assertEquals("", OpenAPI.httpGet(ctx, "http://" + server.host() + "/nowhere", "GB2312"));

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		OpenAPI.downloadApp(game);
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
		assertEquals(-10801810, OpenAPI.appFunction(game, "safe"));
		PackageInfo ak = new PackageInfo();
		ak.packageName = "com.sdo.sdaccountkey";
		shadowOf(app.getPackageManager()).installPackage(ak);
		assertEquals(0, OpenAPI.appFunction(game, "safe"));
		assertEquals("ak_openapi_ui_safe", shadowOf(game).getNextStartedActivity().getStringExtra("nameUI"));

		OpenApiFacade.setFeature("shop");
		OpenApiFacade.initSdk(ctx, "enter_shop", "gems");
		JSONObject sent = null;
		for (long end = System.currentTimeMillis() + 20000; sent == null && System.currentTimeMillis() < end;) {
			for (JSONObject pkg : server.reports()) {
				JSONArray events = pkg.getJSONObject("body").optJSONArray("event");
				if (events != null && "enter_shop".equals(events.getJSONObject(0).optString("tag"))) {
					sent = pkg;
				}
			}
			idle(50);
		}
		assertEquals("shop", sent.getJSONObject("header").getString("feature"));
		OpenApiFacade.clearFeature("shop");
	}

	@Test
	public void aLoginTurnedAwayByTheThrottleLeavesItToTheRunningOne() throws Exception {
		LoginThrottle.tryAcquire(); // a login is running
		try {
			OpenAPI.expLogin(cb, false, ctx, "");
			assertEquals(-10801019, cb.next()[1]);
			idle(300);
			assertFalse(LoginThrottle.tryAcquire());
			OpenAPI.simLogin(cb, false, ctx, "");
			assertEquals(-10801019, cb.next()[1]);
			idle(300);
			assertFalse(LoginThrottle.tryAcquire());
		} finally {
			LoginThrottle.reset();
		}
	}

	@Test
	public void downloadAppOpensTheLinkOnADeviceWithoutTheStockBrowser() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example/a/")), browser);
		OpenAPI.downloadApp(game);
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http", view.getData().getScheme());
	}
}
