/*
 * Gives per-slot access to SIM and network details, and slot-specific SMS sending, on a dual-SIM
 * handset via reflection. Slot 0 is served by the TelephonyManager instance from getDefault, and
 * every other simId by the one from getSecondary. Each getter invokes that method and reads the
 * standard TelephonyManager value from the result, returning null or -1 on any failure. SMS goes
 * through the ISms binder named "isms" or "isms2". testDualSimApis accepts the device only if
 * getDefault and getSecondary are declared, "isms2" is registered and ISms declares the
 * five-argument sendText.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_SAMSUNG2 implements DualSimApis {
	private Context context;

	public DualSimApis_QUALCOMM_SAMSUNG2(Context context) {
		this.context = context;
	}

	/**
	 * All getters in this class share one slot rule. simId 0 selects getDefault, and any other
	 * value, including 1 and negative ids, selects getSecondary. Exceptions are swallowed and null
	 * returned.
	 */
	@Override
	public String getSubscriberId(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			// Lets the invoke proceed even when the platform method is not public.
			method_getDefaultGemini.setAccessible(true);

			// invoke receives the Class object as its receiver. That receiver is ignored for a
			// static method, while an instance method would throw and fall through to the null
			// return.
			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * -1 marks failure here instead of a TelephonyManager SIM state.
	 */
	@Override
	public int getSimState(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getSimState();
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * A null result from the slot method makes getSimSerialNumber throw NullPointerException,
	 * which is caught and returned as null.
	 */
	@Override
	public String getSimSerialNumber(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getSimSerialNumber();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String getNetworkOperator(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getNetworkOperator();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String getNetworkOperatorName(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getNetworkOperatorName();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * -1 again stands for failure, not a network type constant.
	 */
	@Override
	public int getNetworkType(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getNetworkType();
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public String getDeviceId(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The service choice differs from the getters: only simId 1 maps to "isms2", and every other
	 * id, 0 or otherwise, maps to "isms".
	 */
	@Override
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent,
			int simId) {
		String ICC_SERVICE_ID = "isms";
		if (simId == 1)
			ICC_SERVICE_ID = "isms2";

		try {
			Class cls = Class.forName("android.os.ServiceManager");

			Method method_getService = cls.getDeclaredMethod("getService",
					String.class);

			// An unregistered name gives a null binder. asInterface returns null, and the
			// reflective sendText call then throws into the catch.
			Object iBinder = method_getService.invoke(cls, ICC_SERVICE_ID);

			ISms iSms = ISms.Stub.asInterface((IBinder) iBinder);

			// The lookup requires exact parameter types, so any other sendText signature raises
			// NoSuchMethodException.
			Method sendText = ISms.class.getDeclaredMethod("sendText",
					String.class, String.class, String.class,
					PendingIntent.class, PendingIntent.class);
			sendText.invoke(iSms, destinationAddress, scAddress, text, sentIntent,
					deliveryIntent);

		} catch (Exception e) {
			// Any failure along the way is reported through sentIntent via DualSimApis.sendFailed
			// rather than thrown.
			DualSimApis.sendFailed(sentIntent);
		}
	}

	@Override
	public String getLine1Number(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Checks only that getDefault and getSecondary are declared directly on TelephonyManager.
	 * Neither is invoked, so this passes even if calling them would fail.
	 */
	@Override
	public boolean testPrerequist() {
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			// 单卡手机没有这两个方法
			cls.getDeclaredMethod("getDefault");

			cls.getDeclaredMethod("getSecondary");

			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * This and the next seven tests return true unconditionally, leaving testPrerequist and
	 * testSendTextMessage as the only checks that can reject the device.
	 */
	@Override
	public boolean testSubscriberId() {
		return true;
	}

	@Override
	public boolean testSimState() {
		return true;
	}

	@Override
	public boolean testSimSerialNumber() {
		return true;
	}

	@Override
	public boolean testNetworkOperator() {
		return true;
	}

	@Override
	public boolean tstNetworkOperatorName() {
		return true;
	}

	@Override
	public boolean testNetworkType() {
		return true;
	}

	@Override
	public boolean testDeviceId() {
		return true;
	}

	@Override
	public boolean testLine1Number() {
		return true;
	}

	/**
	 * Requires both a non-null binder for "isms2" and an ISms.sendText with the signature
	 * sendTextMessage uses. The "isms" service used for slot 0 is not probed.
	 */
	@Override
	public boolean testSendTextMessage() {
		String ICC_SERVICE = "isms2";

		boolean SmsManagerOK = false;
		try {
			Class cls = Class.forName("android.os.ServiceManager");

			Method method_getService = cls.getDeclaredMethod("getService",
					String.class);

			SmsManagerOK = method_getService.invoke(cls, ICC_SERVICE) != null;

		} catch (Exception e) {

		}

		boolean ISmsOK = false;
		try {
			Class cls = Class.forName("com.android.internal.telephony.ISms");

			cls.getDeclaredMethod("sendText",
					String.class, String.class, String.class,
					PendingIntent.class, PendingIntent.class);

			ISmsOK = true;

		} catch (Exception e) {

		}

		if (SmsManagerOK && ISmsOK)
			return true;

		return false;
	}

	/**
	 * Stops at the first false test. round ends at 9 only when all nine pass after testPrerequist,
	 * and only then is prepareDualSimApis called before returning true. A failing
	 * testSendTextMessage, for instance, leaves round at 8 and returns false.
	 */
	@Override
	public boolean testDualSimApis() {

		if (testPrerequist()) {

			int round = 0;

			// 测试9个方法的可访问性
			if (!testSubscriberId())
				return false;
			round++;

			if (!testSimState())
				return false;
			round++;

			if (!testSimSerialNumber())
				return false;
			round++;

			if (!testNetworkOperator())
				return false;
			round++;

			if (!tstNetworkOperatorName())
				return false;
			round++;

			if (!testNetworkType())
				return false;
			round++;

			if (!testDeviceId())
				return false;
			round++;

			if (!testLine1Number())
				return false;
			round++;

			if (!testSendTextMessage())
				return false;
			round++;

			if (round >= 9) {
				prepareDualSimApis();
				return true;
			}

		}

		return false;
	}

	/**
	 * An empty hook; no preparation happens after the checks pass.
	 */
	@Override
	public void prepareDualSimApis() {

	}

	@Override
	public String getSimFieldName() {
		return "phonetype";
	}

	/**
	 * Slot ids 0 and 1 match the getters' getDefault/getSecondary choice and the "isms"/"isms2"
	 * split in sendTextMessage.
	 */
	@Override
	public int getFirstSlotSimId() {
		return 0;
	}

	@Override
	public int getSecondSlotSimId() {
		return 1;
	}

	@Override
	public boolean needQuerySimIdSperately() {
		return false;
	}

	// getSimOperator
	@Override
	public String getSimOperator(int simId) {
		// Returns the operator code of the SIM in the selected slot, or null on any failure.
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getSimOperator();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Each call repeats the class and method lookup, as no reflective Method is cached between
	 * calls.
	 */
	@Override
	public String getSimOperatorName(int simId) {
		TelephonyManager telephonyManager = null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");

			Method method_getDefaultGemini = null;
			if (simId == 0)
				method_getDefaultGemini = cls.getDeclaredMethod("getDefault");
			else
				method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");

			method_getDefaultGemini.setAccessible(true);

			telephonyManager = (TelephonyManager) method_getDefaultGemini
					.invoke(cls);

			return telephonyManager.getSimOperatorName();
		} catch (Exception e) {
		}
		return null;
	}

}
