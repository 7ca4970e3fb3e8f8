package com.quararex.youni.dualsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_HTC;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_SAMSUNG2;
import com.quararex.youni.dualsim.impl.DualSimApis_QUALCOMM_SAMSUNG3;
import com.quararex.youni.dualsim.impl.DualSimApis_Standard_Default;
import com.yulong.android.telephony.CPSmsManager;
import com.yulong.android.telephony.CPTelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DualSimAgentTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void coolpadPhone() {
		CPTelephonyManager.serials = new String[] { "8986001", "8986002" };
		CPTelephonyManager.present = true;
	}

	@After
	public void plainPhone() {
		CPTelephonyManager.present = false;
	}

	/**
	 * A single-SIM phone (the shadowed TelephonyManager) whose vendor API answers nothing: the
	 * cross-check drops it, and slot 0 answers for both slots.
	 */
	@Test
	public void singleSimDeviceReportsDefaultSimFacts() {
		ShadowTelephonyManager tm = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		tm.setSimOperator("46000");
		tm.setSimOperatorName("China Mobile");
		tm.setNetworkOperatorName("CMCC");
		tm.setSimState(TelephonyManager.SIM_STATE_READY);
		tm.setSubscriberId("460001234567890");
		tm.setSimSerialNumber("89860012345");
		CPTelephonyManager.present = false;

		DualSimAgent agent = new DualSimAgent(context);

		assertFalse(agent.isSupportedDualSim());
		assertEquals(-1, agent.getDualSimType());
		for (int slot = 0; slot < 2; slot++) {
			assertEquals("46000", agent.getSimOperator(slot));
			assertEquals("China Mobile", agent.getSimOperatorName(slot));
			assertEquals("CMCC", agent.getNetworkOperatorName(slot));
			assertEquals(TelephonyManager.SIM_STATE_READY, agent.getSimState(slot));
			assertEquals("460001234567890", agent.getSubscriberId(slot));
		}
	}

	/** A Coolpad dual-SIM phone: detected by its vendor API, each slot read and sent through on its own. */
	@Test
	public void coolpadDualSimIsDetectedAndEachSlotAnswers() {
		DualSimAgent agent = new DualSimAgent(context);

		assertTrue(agent.isSupportedDualSim());
		assertEquals(DualSimAgentInterface.DUAL_SIM_TYPE_QUALCOMM_COOLPAD, agent.getDualSimType());
		assertEquals("China Mobile", agent.getSimOperatorName(0));
		assertEquals("China Unicom", agent.getSimOperatorName(1));
		assertEquals("46001", agent.getNetworkOperator(1));
		assertEquals("8986002", agent.getSimSerialNumber(1));
		assertEquals(1, agent.getSecondSlotId());

		agent.sendTextMessage("10086", null, "hello", null, null, 1);
		assertEquals("1:10086:hello", CPSmsManager.lastSent);
	}

	/** Both slots reporting one SIM serial is a single SIM seen twice: the dual API is dropped. */
	@Test
	public void sameSerialInBothSlotsDemotesToSingleSim() {
		CPTelephonyManager.serials = new String[] { "8986001", "8986001" };

		DualSimAgent agent = new DualSimAgent(context);

		assertFalse(agent.isSupportedDualSim());
		assertEquals(-1, agent.getDualSimType());
	}

	/**
	 * A send that cannot go out here (no hidden send method, no second SMS service, no such
	 * sendText) fires the caller's sent intent with a generic failure, on each adapter.
	 */
	@Test
	public void failedSendFiresSentIntentWithGenericFailure() {
		final int[] code = { 0 };
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				code[0] = getResultCode();
			}
		}, new IntentFilter("SENT"), Context.RECEIVER_NOT_EXPORTED);
		Intent intent = new Intent("SENT").setPackage(context.getPackageName());
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		for (DualSimApis apis : new DualSimApis[] { new DualSimApis_QUALCOMM_HTC(context),
				new DualSimApis_QUALCOMM_SAMSUNG2(context), new DualSimApis_QUALCOMM_SAMSUNG3(context),
				new DualSimApis_Standard_Default(context) }) {
			code[0] = 0;
			apis.sendTextMessage("10086", null, "hello", sent, null, 1);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			assertEquals(apis.getClass().getSimpleName(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, code[0]);
		}
	}
}
