package com.quararex.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;

import org.robolectric.RuntimeEnvironment;

import stubs.woa.WoaLoginServer;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.WoaRecorder;
import com.yulong.android.telephony.CPSmsManager;
import com.yulong.android.telephony.CPTelephonyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WoaBaseTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** What OpenAPI's settings write is read back by the code that uses it. */
	@Test
	public void settingsAreReadBackUnderTheKeysOpenApiWritesThem() {
		OpenAPI.saveSessionKey(ctx, "K1");
		assertEquals("K1", PrefsStore.getSessionKey(ctx));
		OpenAPI.setFastCallBack(ctx, true);
		assertTrue(PrefsStore.shouldPostStatus(ctx));
		OpenAPI.setFastCallBack(ctx, false);
		assertFalse(PrefsStore.shouldPostStatus(ctx));
	}

	@Test
	public void extractParamReadsKeyValueAnswers() {
		String resp = "AuthenState=3^$^ECardPos=A1|B2|C3^$^GUID=^$^DescMsg=x=y";
		assertEquals("3", CryptoUtils.extractParam(resp, "AuthenState", "^$^"));
		assertEquals("A1|B2|C3", CryptoUtils.extractParam(resp, "ECardPos", "^$^"));
		assertEquals("x=y", CryptoUtils.extractParam(resp, "DescMsg", "^$^"));
		// a key without a value and a missing key both read as null
		assertNull(CryptoUtils.extractParam(resp, "GUID", "^$^"));
		assertNull(CryptoUtils.extractParam(resp, "SessionID", "^$^"));
	}

	@Test
	public void reportsAreQueuedInTheDatabaseAndFlushedToTheAnalyticsPath() throws Exception {
		WoaLoginServer server = WoaLoginServer.start().pointSdk();
		WoaRecorder.connectWifi(ctx);
		try {
			EventReporter.report(ctx, new ReportMessage(ctx, 50, "110", 1000L, 0, 5L, 1, "d1"));
			List<?> queued = waitFor(() -> MessageBodyRecordUtil.getAllRecords(ctx), false);
			assertTrue(((RetryState) queued.get(0)).getMessage().contains("\"action\":\"110\""));

			EventReporter.flush(ctx, null);
			JSONObject sent = null;
			long end = System.currentTimeMillis() + 20000;
			while (sent == null && System.currentTimeMillis() < end) {
				for (JSONObject pkg : server.reports()) {
					JSONArray primary = pkg.getJSONObject("body").optJSONArray("primary");
					if (primary != null && "110".equals(primary.getJSONObject(0).getString("action"))) {
						sent = pkg;
					}
				}
				Thread.sleep(50);
			}
			assertEquals("woa200", sent.getJSONObject("header").getString("appId"));
			waitFor(() -> MessageBodyRecordUtil.getAllRecords(ctx), true);
		} finally {
			server.stop();
		}
	}

	private static List<?> waitFor(java.util.concurrent.Callable<List<?>> list, boolean empty) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		List<?> l = list.call();
		while (l.isEmpty() != empty && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			l = list.call();
		}
		assertEquals(empty, l.isEmpty());
		return l;
	}

	/** The raw execute() with no arguments hands the task an Object[]. */
	@Test
	public void autoLoginAndChangePasswordTasksRunWhenStartedWithoutArguments() throws Exception {
		WoaRecorder cb = new WoaRecorder();
		new AutoLoginTask(ctx, false, cb, null).execute();
		assertEquals(-10801005, cb.next(20000)[1]);
		new ChangePwdTask(cb, "S1", "abc", ctx, "").execute();
		assertEquals(-10801201, cb.next(20000)[1]);
	}

	/** A Wi-Fi-only tablet sends its reports; a batch the server refuses stays queued while a later one is sent. */
	@Test
	public void aWifiOnlyDeviceSendsReportsAndKeepsARefusedBatch() throws Exception {
		// the reports that earlier tests queued on EventReporter's worker go out before this server starts
		java.lang.reflect.Field worker = EventReporter.class.getDeclaredField("worker");
		worker.setAccessible(true);
		((java.util.concurrent.ExecutorService) worker.get(null)).submit(() -> { }).get();
		WoaLoginServer server = WoaLoginServer.start().pointSdk();
		WoaRecorder.connectWifi(ctx);
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		try {
			MessageBodyRecordUtil.saveRecord(ctx, "{\"eventType\":\"instant\",\"n\":\"a\"}");
			MessageBodyRecordUtil.saveRecord(ctx, "{\"eventType\":\"instant\",\"n\":\"b\"}");
			server.refuseReports(1);
			SDOAnalyzeAgent.instance.sendPendingRecords(ctx, new JSONObject("{\"eventType\":\"flush\"}"));
			assertEquals(1, server.reports().size());
			String queued = "";
			for (Object r : MessageBodyRecordUtil.getAllRecords(ctx)) {
				queued += ((RetryState) r).getMessage();
			}
			assertTrue(queued, queued.contains("\"a\"") && !queued.contains("\"b\""));
		} finally {
			server.stop();
		}
	}

	/** A second send on the same SMS or status sender gets its own timeout / status check. */
	@Test
	public void sendersScheduleTheirTaskOnEachCall() throws Exception {
		SmsSender sms = new SmsSender(ctx);
		sms.sendSms("10690", "a");
		sms.sendSms("10690", "b");
		assertEquals("b", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

		WoaStatusSender status = new WoaStatusSender(ctx);
		status.sendStatus(1, "a");
		status.sendStatus(2, "b");
		int checks = 0;
		for (long end = System.currentTimeMillis() + 8000; checks < 2 && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			checks = 0;
			for (Intent i : new java.util.ArrayList<Intent>(
					shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
				checks += "woa_app_status".equals(i.getAction()) ? 1 : 0;
			}
		}
		assertEquals(2, checks);
	}

	/** A dual-SIM send that fails ends in the SMS sender's failure status, not in the timeout's success. */
	@Test
	public void aFailedDualSimSendIsReportedAsFailed() {
		CPTelephonyManager.serials = new String[] { "8986001", "8986002" };
		CPTelephonyManager.present = CPSmsManager.broken = true;
		try {
			PrefsStore.putString(ctx, "key_selected_card", "1", true);
			SmsSender sms = new SmsSender(ctx);
			sms.sendSms("10690", "a");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(-10801006, sms.getStatus());
		} finally {
			CPTelephonyManager.present = CPSmsManager.broken = false;
		}
	}
}
