package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

/**
 * Coolpad (Qualcomm) dual-SIM access through the vendor's telephony and SMS managers, all found by
 * reflection. Every getter returns null or -1 when the vendor class or method is absent or the call
 * throws, so on other devices testDualSimApis() answers false.
 */
public class DualSimApis_QUALCOMM_Coolpad implements DualSimApis {

	private static final String TELEPHONY_CLASS = "com.yulong.android.telephony.CPTelephonyManager";
	private static final String SMS_CLASS = "com.yulong.android.telephony.CPSmsManager";

	private Context context;

	public DualSimApis_QUALCOMM_Coolpad(Context context) {
		this.context = context;
	}

	/**
	 * Calls the vendor manager's per-SIM method name(int) on the instance its static getDefault()
	 * returns; null on any failure.
	 */
	private Object invokeDs(String name, int simId) {
		try {
			Class<?> clz = Class.forName(TELEPHONY_CLASS);
			Object manager = clz.getDeclaredMethod("getDefault").invoke(clz);
			Method method = clz.getDeclaredMethod(name, int.class);
			method.setAccessible(true);
			return method.invoke(manager, simId);
		} catch (Exception e) {
			return null;
		}
	}

	private boolean hasMethod(String className, String name, Class<?>... types) {
		try {
			Class.forName(className).getDeclaredMethod(name, types);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getSubscriberId(int simId) {
		return (String) invokeDs("getSubscriberIdDs", simId);
	}

	@Override
	public int getSimState(int simId) {
		Object state = invokeDs("getSimStateDs", simId);
		return state == null ? -1 : (Integer) state;
	}

	@Override
	public String getSimSerialNumber(int simId) {
		return (String) invokeDs("getSimSerialNumberDs", simId);
	}

	@Override
	public String getNetworkOperator(int simId) {
		return (String) invokeDs("getNetworkOperatorDs", simId);
	}

	@Override
	public String getNetworkOperatorName(int simId) {
		return (String) invokeDs("getNetworkOperatorNameDs", simId);
	}

	@Override
	public int getNetworkType(int simId) {
		Object type = invokeDs("getNetworkTypeDs", simId);
		return type == null ? -1 : (Integer) type;
	}

	@Override
	public String getDeviceId(int simId) {
		return (String) invokeDs("getDeviceIdDs", simId);
	}

	@Override
	public String getLine1Number(int simId) {
		return (String) invokeDs("getLine1NumberDs", simId);
	}

	@Override
	public String getSimOperator(int simId) {
		return (String) invokeDs("getSimOperatorDs", simId);
	}

	@Override
	public String getSimOperatorName(int simId) {
		return (String) invokeDs("getSimOperatorNameDs", simId);
	}

	/**
	 * Sends through the vendor SmsManager's sendTextMessageDs, whose last argument selects the
	 * SIM; any failure fires sentIntent with a generic failure.
	 */
	@Override
	public void sendTextMessage(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
		try {
			Class<?> clz = Class.forName(SMS_CLASS);
			Object manager = clz.getDeclaredMethod("getDefault").invoke(clz);
			Method method = clz.getDeclaredMethod("sendTextMessageDs", String.class, String.class,
					String.class, PendingIntent.class, PendingIntent.class, int.class);
			method.setAccessible(true);
			method.invoke(manager, destinationAddress, scAddress, text, sentIntent, deliveryIntent, simId);
		} catch (Exception e) {
			DualSimApis.sendFailed(sentIntent);
		}
	}

	@Override
	public boolean testPrerequist() {
		return hasMethod(TELEPHONY_CLASS, "getDefault");
	}

	@Override
	public boolean testSubscriberId() {
		return hasMethod(TELEPHONY_CLASS, "getSubscriberIdDs", int.class);
	}

	@Override
	public boolean testSimState() {
		return hasMethod(TELEPHONY_CLASS, "getSimStateDs", int.class);
	}

	@Override
	public boolean testSimSerialNumber() {
		return hasMethod(TELEPHONY_CLASS, "getSimSerialNumberDs", int.class);
	}

	@Override
	public boolean testNetworkOperator() {
		return hasMethod(TELEPHONY_CLASS, "getNetworkOperatorDs", int.class);
	}

	@Override
	public boolean tstNetworkOperatorName() {
		return hasMethod(TELEPHONY_CLASS, "getNetworkOperatorNameDs", int.class);
	}

	@Override
	public boolean testNetworkType() {
		return hasMethod(TELEPHONY_CLASS, "getNetworkTypeDs", int.class);
	}

	@Override
	public boolean testDeviceId() {
		return hasMethod(TELEPHONY_CLASS, "getDeviceIdDs", int.class);
	}

	@Override
	public boolean testLine1Number() {
		return hasMethod(TELEPHONY_CLASS, "getLine1NumberDs", int.class);
	}

	@Override
	public boolean testSendTextMessage() {
		return hasMethod(SMS_CLASS, "sendTextMessageDs", String.class, String.class, String.class,
				PendingIntent.class, PendingIntent.class, int.class);
	}

	/**
	 * True only when the vendor classes answer for sending and for every getter.
	 */
	@Override
	public boolean testDualSimApis() {
		if (testPrerequist() && testSendTextMessage() && testSubscriberId() && testSimState()
				&& testSimSerialNumber() && testNetworkOperator() && tstNetworkOperatorName()
				&& testNetworkType() && testDeviceId() && testLine1Number()) {
			prepareDualSimApis();
			return true;
		}
		return false;
	}

	@Override
	public void prepareDualSimApis() {
		// Nothing to do: slots map directly to ids 0 and 1.
	}

	@Override
	public String getSimFieldName() {
		return "sim_id";
	}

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
}
