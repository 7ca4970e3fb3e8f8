package com.quararex.woa.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.woa.CountryData;
import com.quararex.woa.PrefsStore;
import com.quararex.woa.PtLoginService;
import com.quararex.woa.RsaEncryptor;
import com.quararex.woa.VarControlTools;
import com.quararex.woa.WoaLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.woa.WoaLoginServer;

@RunWith(RobolectricTestRunner.class)
public class OpenAPILoginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Context ctx = app;
	private WoaLoginServer server;

	@Before
	public void setUp() throws Exception {
		server = WoaLoginServer.start().pointSdk();
		WoaRecorder.connectWifi(ctx);
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.SEND_SMS", "android.permission.READ_SMS");
		WoaRecorder.init(ctx);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void initLoadsTheServerConfigAndCallsBeforeInitAreRefused() throws Exception {
		Field loaded = VarControlTools.class.getDeclaredField("configLoaded");
		loaded.setAccessible(true);
		loaded.set(null, false);
		WoaRecorder cb = new WoaRecorder();
		OpenAPI.pwdLogin(cb, "alice", "secret1", false, false, ctx, "");
		assertEquals(-10801099, cb.next()[1]);

		WoaRecorder.init(ctx);
		assertTrue(VarControlTools.isConfigLoaded());
		assertEquals("2", RsaEncryptor.getVersion());
		assertEquals(200L, CountryData.getRetryInterval(ctx));
	}

	@Test
	public void passwordLoginSucceedsRefusesAWrongPasswordAndAsksForTheECard() throws Exception {
		server.addUser("alice", "secret1");
		WoaRecorder cb = new WoaRecorder();
		OpenAPI.pwdLogin(cb, "alice", "secret1", true, false, ctx, "");
		Object[] ok = cb.next();
		assertEquals(0, ok[1]);
		assertNotNull(ok[3]);
		assertEquals("alice", OpenAPI.getUserName(ctx));

		OpenAPI.pwdLogin(cb, "alice", "wrong1", false, false, ctx, "");
		Object[] refused = cb.next();
		assertEquals(-10242201, refused[1]);
		assertEquals("用户名或密码错误", refused[2]);

		Map<String, String> card = new HashMap<String, String>();
		for (String pos : new String[] { "A1", "B2", "C3", "D4" }) {
			card.put(pos, pos.toLowerCase() + "9");
		}
		server.addECardUser("bob", "secret2", card);
		OpenAPI.pwdLogin(cb, "bob", "secret2", false, false, ctx, "");
		Object[] challenge = cb.next();
		assertEquals("eCard", challenge[0]);
		assertEquals(-10801030, challenge[1]);
		String[] positions = (String[]) challenge[4];
		assertEquals(3, positions.length);
		String[] answers = new String[3];
		for (int i = 0; i < 3; i++) {
			answers[i] = card.get(positions[i]);
		}
		OpenAPI.eCardLogin(cb, (String) challenge[3], answers, ctx, false, false);
		assertEquals(0, cb.next()[1]);
	}

	@Test
	public void eKeyAndCheckCodeSteps() throws Exception {
		server.addEKeyUser("dave", "secret5", "778899");
		WoaRecorder cb = new WoaRecorder();
		OpenAPI.pwdLogin(cb, "dave", "secret5", false, false, ctx, "");
		Object[] key = cb.next();
		assertEquals("eKey", key[0]);
		assertEquals(-10801010, key[1]);
		OpenAPI.eKeyLogin(cb, (String) key[3], "778899", ctx, false, false);
		assertEquals(0, cb.next()[1]);

		// three wrong passwords, then the right one asks for the check code in the picture
		server.addUser("erin", "secret6");
		for (int i = 0; i < 3; i++) {
			OpenAPI.pwdLogin(cb, "erin", "wrong6", false, false, ctx, "");
			assertEquals(-10242201, cb.next()[1]);
		}
		OpenAPI.pwdLogin(cb, "erin", "secret6", false, false, ctx, "");
		Object[] check = cb.next();
		assertEquals("verifyCode", check[0]);
		assertEquals(-10801040, check[1]);
		String code = OpenAPI.httpGet(ctx, (String) check[4], "GB2312");
		OpenAPI.pwdVerifyCodeLogin(cb, (String) check[3], code, ctx, false, false);
		assertEquals(0, cb.next()[1]);
	}

	/** SIM login on a China Mobile SIM: the upstream SMS it sends. */
	private ShadowSmsManager.TextSmsParams simLogin(WoaRecorder cb) throws Exception {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setNetworkOperator("46000");
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setSubscriberId("460001234567890");
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams(); // SmsManager.getDefault() outlives a test
		OpenAPI.simLogin(cb, false, ctx, "");
		long end = System.currentTimeMillis() + 20000;
		while (sms.getLastSentTextMessageParams() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return sms.getLastSentTextMessageParams();
	}

	@Test
	public void simLoginAfterAGuestLoginSendsTheUpstreamSmsAndPollsUntilTheServerHasIt() throws Exception {
		WoaRecorder cb = new WoaRecorder();
		// the guest account is no phone account, and its auto login still works
		OpenAPI.expLogin(cb, false, ctx, "");
		assertEquals(0, cb.next()[1]);
		OpenAPI.mobileAutoLogin(cb, false, ctx, "");
		assertEquals(0, cb.next()[1]);

		ShadowSmsManager.TextSmsParams sent = simLogin(cb);
		assertEquals("1065755500", sent.getDestinationAddress());
		server.deliverSms("13800138000", sent.getText());

		Object[] result = cb.next();
		assertEquals(0, result[1]);
		assertNotNull(result[3]);

		// the stored login state: mobile auto login and fast login need no SMS now
		OpenAPI.mobileAutoLogin(cb, false, ctx, "");
		assertEquals(0, cb.next()[1]);
		OpenAPI.fastLogin(cb, false, 1, true, false, ctx, "");
		Object[] fast = cb.next();
		assertEquals(0, fast[1]);
		assertNotNull(fast[4]);
	}

	@Test
	public void simLoginWithTheFastCallBackAnswersOnceTheSmsIsSent() throws Exception {
		OpenAPI.setFastCallBack(ctx, true);
		WoaRecorder cb = new WoaRecorder();
		ShadowSmsManager.TextSmsParams sent = simLogin(cb);
		Object[] fast = cb.next();
		assertEquals(0, fast[1]);
		assertNotNull(fast[3]);

		// the poll goes on and keeps the phone's login token once the SMS arrives
		server.deliverSms("13800138000", sent.getText());
		for (long end = System.currentTimeMillis() + 20000; !PrefsStore.hasSession(ctx) && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertTrue(PrefsStore.hasSession(ctx));
	}

	@Test
	public void customMobileLoginAcceptsOnlyTheCodeTheServerSent() throws Exception {
		WoaRecorder cb = new WoaRecorder();
		OpenAPI.customMobileLogin(cb, "13900139000", false, ctx, "");
		Object[] sent = cb.next();
		assertEquals(-10801102, sent[1]);
		String code = server.sentCode("13900139000");

		OpenAPI.validateCodeLogin(cb, "13900139000", code.equals("123456") ? "654321" : "123456", ctx, false);
		assertEquals(-10256330, cb.next()[1]);

		OpenAPI.validateCodeLogin(cb, "13900139000", code, ctx, false);
		Object[] ok = cb.next();
		assertEquals(0, ok[1]);
		assertNotNull(ok[4]);

		// bind: a number with its code goes to the account of the session the device holds
		OpenAPI.expLogin(cb, false, ctx, "");
		assertEquals(0, cb.next()[1]);
		OpenAPI.customMobileBind(cb, "13700137000", ctx, "");
		assertEquals(-10801102, cb.next()[1]);
		OpenAPI.validateCodeBind(cb, "13700137000", server.sentCode("13700137000"), ctx);
		assertEquals(0, cb.next()[1]);
		assertTrue(server.boundMobiles.containsKey("13700137000"));
	}

	@Test
	public void passwordLoginResendsItsAccountAfterAnExpiredGuidAndEachLoginClearsWhatItSent() throws Exception {
		server.addUser("alice", "secret1");
		WoaRecorder cb = new WoaRecorder();
		server.expireNextGuid = true;
		OpenAPI.pwdLogin(cb, "alice", "secret1", false, false, ctx, "");
		assertEquals(0, cb.next()[1]);

		// a refused e-card answer is retried as a password login, refused too (the password was
		// changed meanwhile); the next password login still clears the password once sent
		Map<String, String> card = new HashMap<String, String>();
		for (String pos : new String[] { "A1", "B2", "C3" }) {
			card.put(pos, "x");
		}
		server.addECardUser("bob", "secret2", card);
		OpenAPI.pwdLogin(cb, "bob", "secret2", false, false, ctx, "");
		Object[] challenge = cb.next();
		server.addUser("bob", "secret3");
		OpenAPI.eCardLogin(cb, (String) challenge[3], new String[] { "y", "y", "y" }, ctx, false, false);
		assertEquals(-10242201, cb.next()[1]);
		OpenAPI.pwdLogin(cb, "alice", "secret1", false, false, ctx, "");
		assertEquals(0, cb.next()[1]);
		Field pwd = PtLoginService.class.getDeclaredField("password");
		pwd.setAccessible(true);
		assertNull(pwd.get(null));
	}

	@Test
	public void loginRepliesAndTheFeedbackTokenStayOutOfTheLog() throws Exception {
		server.addUser("alice", "secret1");
		WoaRecorder cb = new WoaRecorder();
		WoaLog.verboseEnabled = true;
		try {
			OpenAPI.pwdLogin(cb, "alice", "secret1", true, false, ctx, "");
			assertEquals(0, cb.next()[1]);
			OpenAPI.loginFeedBack(ctx, true, 0, "Tfeedback0001");
		} finally {
			WoaLog.verboseEnabled = false;
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("PtLoginService") || item.tag.equals("OpenAPI")) {
				assertFalse(item.msg, item.msg.matches("(?s).*(KeyWord=|SESSIONKEY=|Tfeedback0001).*"));
			}
		}
	}
}
