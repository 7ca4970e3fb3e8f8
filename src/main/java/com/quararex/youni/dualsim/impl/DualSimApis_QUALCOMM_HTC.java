/*
 * Reaches per-SIM telephony and SMS functions through reflection on hidden TelephonyManager and
 * SmsManager methods, most with an Ext suffix, that each take an int SIM id. testDualSimApis
 * checks that every required method is declared. Only when all checks pass does it call
 * prepareDualSimApis, which reads the two ids from getDefMainPhoneType and getDefSubPhoneType into
 * mainSimId and subSimId. Each query then maps the caller's index onto those stored ids: 0 selects
 * the main SIM and any other value the sub SIM. Failures never reach the caller; queries return
 * null or -1, and sends report failure through sentIntent.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_HTC implements DualSimApis {

	/**
	 * Used on every query to fetch TELEPHONY_SERVICE afresh; no TelephonyManager is cached.
	 */
	private Context context;

	public DualSimApis_QUALCOMM_HTC(Context context) {
		this.context = context;
	}

	/**
	 * Both ids start at -1 and change only in prepareDualSimApis. Any query made before that runs
	 * passes -1 to the hidden method.
	 */
	private int mainSimId = -1;
	private int subSimId = -1;

	/**
	 * Calls the no-argument hidden getDefMainPhoneType on this context's TelephonyManager. Any
	 * reflection failure, including an absent method or a non-Integer result, yields -1, and that
	 * -1 then becomes mainSimId.
	 */
	private int getMainPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getMainPhoneType;
		try {
			getMainPhoneType = TelephonyManager.class.getDeclaredMethod("getDefMainPhoneType"); 
			return (Integer) getMainPhoneType.invoke(tm);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Mirrors getMainPhoneType for getDefSubPhoneType; its result, or -1 on any failure, becomes
	 * subSimId.
	 */
	private int getSubPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSubPhoneType;
		try {
			getSubPhoneType = TelephonyManager.class.getDeclaredMethod("getDefSubPhoneType"); 
			return (Integer) getSubPhoneType.invoke(tm);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public String getSubscriberId(int sim) {
		// Index 0 selects mainSimId, and every other value selects subSimId; for example 1, 2 and
		// -1 all map to subSimId. The same mapping opens every per-SIM method below.
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSubscriberId;
		try {
			// getDeclaredMethod only sees methods declared on TelephonyManager itself. A method
			// inherited from a superclass counts as missing, and the query returns null.
			getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberIdExt", int.class); 
			return (String) getSubscriberId.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int getSimState(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getIccState;
		try {
			getIccState = TelephonyManager.class.getDeclaredMethod("getIccState", int.class); 
			// If the hidden method returns null, unboxing the Integer throws inside the try. The
			// catch turns that into -1, the same value a missing method gives.
			return (Integer) getIccState.invoke(tm, sim);
		} catch (Exception e) {
			return -1;
		}
	}
	
	@Override
	public String getNetworkOperator(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkOperator;
		try {
			getNetworkOperator = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorExt", int.class); 
			return (String) getNetworkOperator.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getNetworkOperatorName(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkOperatorName;
		try {
			getNetworkOperatorName = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorNameExt", int.class); 
			return (String) getNetworkOperatorName.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public void sendTextMessage(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent, int sim) {
		
		// The index is remapped before the lookup, so a sim of 1 sends with whatever subSimId
		// holds.
		sim = sim == 0 ? mainSimId : subSimId;
		
		SmsManager sm = null;
		try {
			sm = SmsManager.getDefault();
			// The lookup needs this exact seven-parameter signature, including Bundle. A
			// declaration with any other parameter types fails here and lands in the catch.
			Method sendTextMessage = SmsManager.class.getDeclaredMethod(
					"sendTextMessageExt", String.class, String.class,
					String.class, PendingIntent.class, PendingIntent.class,
					Bundle.class, int.class);

			// Allows the invoke to proceed even when the hidden method is not public.
			sendTextMessage.setAccessible(true);
			// The Bundle argument is always passed as null. Any failure, including a missing
			// method, fires sentIntent with a generic failure; the caller gets no exception.
			sendTextMessage.invoke(sm, destinationAddress, scAddress, text, sentIntent,
					deliveryIntent, null, sim);

		} catch (Exception e) {
			DualSimApis.sendFailed(sentIntent);
		}
	}
	
	@Override
	public String getSimSerialNumber(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getIccSerialNumber;
		try {
			// This lookup and getIccState use the hidden names without the Ext suffix. Each query
			// name must match its probe below.
			getIccSerialNumber = TelephonyManager.class.getDeclaredMethod("getIccSerialNumber", int.class); 
			return (String) getIccSerialNumber.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public int getNetworkType(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkType;
		try {
			getNetworkType = TelephonyManager.class.getDeclaredMethod("getNetworkTypeExt", int.class); 
			return (Integer) getNetworkType.invoke(tm, sim);
		} catch (Exception e) {
			return -1;
		}
	}
	
	@Override
	public String getDeviceId(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getDeviceId;
		try {
			getDeviceId = TelephonyManager.class.getDeclaredMethod("getDeviceIdExt", int.class); 
			return (String) getDeviceId.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getLine1Number(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getLine1Number;
		try {
			getLine1Number = TelephonyManager.class.getDeclaredMethod("getLine1NumberExt", int.class); 
			return (String) getLine1Number.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	

	/**
	 * Only checks that both id-reading methods are declared and does not call them, so passing
	 * says nothing about the ids they will return.
	 */
	@Override
	public boolean testPrerequist() {
		try {
			Method getDefMainPhoneType = TelephonyManager.class.getDeclaredMethod("getDefMainPhoneType"); 
			Method getDefSubPhoneType = TelephonyManager.class.getDeclaredMethod("getDefSubPhoneType"); 
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

	/**
	 * Each probe looks up the same name and parameter list its query uses. If one side is renamed
	 * without the other, the probe can pass while the query always fails.
	 */
	@Override
	public boolean testSubscriberId() {
		try {
			Method getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberIdExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean testSimState() {
		try {
			Method getIccState = TelephonyManager.class.getDeclaredMethod("getIccState", int.class); // int card
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testSimSerialNumber() {
		try {
			Method getIccSerialNumber = TelephonyManager.class.getDeclaredMethod("getIccSerialNumber", int.class); // int card
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testNetworkOperator() {
		try {
			Method getNetworkOperatorExt = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean tstNetworkOperatorName() {
		try {
			Method getNetworkOperatorNameExt = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorNameExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testNetworkType() {
		try {
			Method getNetworkTypeExt = TelephonyManager.class.getDeclaredMethod("getNetworkTypeExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testDeviceId() {
		try {
			Method getDeviceIdExt = TelephonyManager.class.getDeclaredMethod("getDeviceIdExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testLine1Number() {
		try {
			Method getLine1NumberExt = TelephonyManager.class.getDeclaredMethod("getLine1NumberExt", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testSendTextMessage() {
		try {
			Method sendTextMessageExt = SmsManager.class
				.getDeclaredMethod("sendTextMessageExt", new Class[] { String.class,
						String.class, String.class, PendingIntent.class,
						PendingIntent.class, Bundle.class, int.class });
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Probes run in a fixed order and stop at the first failure, so the ids are loaded only if
	 * every probe passes.
	 */
	@Override
	public boolean testDualSimApis() {
		if (!testPrerequist()) return false;
		
		int method_pass_count = 0;
		
		if (!testSubscriberId()) return false;
		method_pass_count ++;
		
		if (!testSimState()) return false;
		method_pass_count ++;
		
		if (!testSimSerialNumber()) return false;
		method_pass_count ++;
		
		if (!testNetworkOperator()) return false;
		method_pass_count ++;
		
		if (!tstNetworkOperatorName()) return false;
		method_pass_count ++;
		
		if (!testNetworkType()) return false;
		method_pass_count ++;
		
		if (!testDeviceId()) return false;
		method_pass_count ++;
		
		if (!testLine1Number()) return false;
		method_pass_count ++;
		
		if (!testSendTextMessage()) return false;
		method_pass_count ++;
		
		// Reaching here means all nine probes after the prerequisite passed, so the count is 9.
		// The ids are loaded before true is returned.
		if (method_pass_count >= 9) {
			prepareDualSimApis();
			return true;
		}
		
		return false;
	}

	@Override
	public void prepareDualSimApis() {
		mainSimId = getMainPhoneType(context);
		subSimId = getSubPhoneType(context);
	}
	
	@Override
	public String getSimFieldName() {
		// A constant name. Together with the slot ids 1 and 2 below, it is the only per-SIM
		// metadata this class reports.
		return "sim_slot";
	}

	@Override
	public int getFirstSlotSimId() {
		return 1;
	}

	@Override
	public int getSecondSlotSimId() {
		return 2;
	}

	@Override
	public boolean needQuerySimIdSperately() {
		return true;
	}

	/**
	 * No probe in testDualSimApis covers getSimOperatorExt, so a passing test does not ensure it
	 * exists. If it is missing, the method returns null.
	 */
	@Override
	public String getSimOperator(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimOperatorExt;
		try {
			getSimOperatorExt = TelephonyManager.class.getDeclaredMethod("getSimOperatorExt", int.class); 
			return (String) getSimOperatorExt.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Like getSimOperator, this is unprobed by testDualSimApis and falls back to null when
	 * getSimOperatorNameExt is absent.
	 */
	@Override
	public String getSimOperatorName(int sim) {
		sim = sim == 0 ? mainSimId : subSimId;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimOperatorNameExt;
		try {
			getSimOperatorNameExt = TelephonyManager.class.getDeclaredMethod("getSimOperatorNameExt", int.class); 
			return (String) getSimOperatorNameExt.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}

	}

}
