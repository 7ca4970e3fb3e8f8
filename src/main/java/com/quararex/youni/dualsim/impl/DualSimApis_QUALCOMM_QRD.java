/*
 * Reaches per-SIM telephony and SMS functions through reflection on hidden overloads of the
 * standard TelephonyManager and SmsManager method names, each taking an extra int SIM argument.
 * The caller's index is passed through unchanged. No state is kept beyond the Context, so call
 * order does not matter. testDualSimApis checks that each overload is declared and then calls
 * prepareDualSimApis, which does nothing here. Queries return null or -1 when an overload is
 * missing or throws, and sends report failure through sentIntent.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_QRD implements DualSimApis {

	/**
	 * Used on every query to fetch TELEPHONY_SERVICE; nothing else is stored, so instances hold no
	 * per-SIM state.
	 */
	private Context context;

	public DualSimApis_QUALCOMM_QRD(Context context) {
		this.context = context;
	}
	
	/**
	 * sim goes to the hidden method unchanged, so the slot numbers are those reported by
	 * getFirstSlotSimId and getSecondSlotSimId, 0 and 1.
	 */
	@Override
	public String getSubscriberId(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSubscriberId;
		try {
			// Passing int.class selects only the overload with an int parameter. The public
			// no-argument getSubscriberId does not match, so if the overload is absent the result
			// is null, not the default SIM's value.
			getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberId", int.class); 
			return (String) getSubscriberId.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int getSimState(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimState;
		try {
			getSimState = TelephonyManager.class.getDeclaredMethod("getSimState", int.class); 
			// A null return from the hidden method fails unboxing inside the try, and the catch
			// yields -1, the same as a missing overload.
			return (Integer) getSimState.invoke(tm, sim);
		} catch (Exception e) {
			return -1;
		}
	}
	
	@Override
	public String getNetworkOperator(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkOperator;
		try {
			// The lookup uses the plain method name plus int. A platform that declares only the
			// no-argument form fails here and returns null.
			getNetworkOperator = TelephonyManager.class.getDeclaredMethod("getNetworkOperator", int.class); 
			return (String) getNetworkOperator.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getNetworkOperatorName(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkOperatorName;
		try {
			getNetworkOperatorName = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorName", int.class); 
			return (String) getNetworkOperatorName.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * The overload without a Bundle takes sim as its final argument. Errors, including a missing
	 * overload, fire sentIntent with a generic failure.
	 */
	@Override
	public void sendTextMessage(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent, int sim) {
		SmsManager sm = null;
		try {
			// The default SmsManager is used; the SIM is chosen only by the int passed to the
			// overload.
			sm = SmsManager.getDefault();
			Method sendTextMessage = SmsManager.class.getDeclaredMethod(
					"sendTextMessage", String.class, String.class,
					String.class, PendingIntent.class, PendingIntent.class,
					int.class);

			// Allows the invoke to proceed even if the overload is not public.
			sendTextMessage.setAccessible(true);
			sendTextMessage.invoke(sm, destinationAddress, scAddress, text, sentIntent,
					deliveryIntent, sim);

		} catch (Exception e) {
			DualSimApis.sendFailed(sentIntent);
		}
	}
	
	@Override
	public String getSimSerialNumber(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimSerialNumber;
		try {
			getSimSerialNumber = TelephonyManager.class.getDeclaredMethod("getSimSerialNumber", int.class); 
			return (String) getSimSerialNumber.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public int getNetworkType(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getNetworkType;
		try {
			// Any failure, including a missing overload or a null result, gives -1.
			getNetworkType = TelephonyManager.class.getDeclaredMethod("getNetworkType", int.class); 
			return (Integer) getNetworkType.invoke(tm, sim);
		} catch (Exception e) {
			return -1;
		}
	}
	
	@Override
	public String getDeviceId(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getDeviceId;
		try {
			getDeviceId = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class); 
			return (String) getDeviceId.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getLine1Number(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getLine1Number;
		try {
			getLine1Number = TelephonyManager.class.getDeclaredMethod("getLine1Number", int.class); 
			return (String) getLine1Number.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	

	/**
	 * Always true, so testDualSimApis goes straight to the per-method probes.
	 */
	@Override
	public boolean testPrerequist() {
		// no prerequisite on this platform
		return true;
	}

	/**
	 * Each probe looks up exactly the name and parameter list its query uses. If only one side is
	 * renamed, the probe can pass while the query always fails.
	 */
	@Override
	public boolean testSubscriberId() {
		try {
			Method getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberId", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean testSimState() {
		try {
			Method getSimState = TelephonyManager.class.getDeclaredMethod("getSimState", int.class); // int card
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testSimSerialNumber() {
		try {
			Method getSimSerialNumber = TelephonyManager.class.getDeclaredMethod("getSimSerialNumber", int.class); // int card
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testNetworkOperator() {
		try {
			// The variable carries an Ext suffix, but the lookup is the plain
			// getNetworkOperator(int), matching getNetworkOperator above.
			Method getNetworkOperatorExt = TelephonyManager.class.getDeclaredMethod("getNetworkOperator", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean tstNetworkOperatorName() {
		try {
			Method getNetworkOperatorNameExt = TelephonyManager.class.getDeclaredMethod("getNetworkOperatorName", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testNetworkType() {
		try {
			Method getNetworkTypeExt = TelephonyManager.class.getDeclaredMethod("getNetworkType", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testDeviceId() {
		try {
			Method getDeviceIdExt = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testLine1Number() {
		try {
			Method getLine1NumberExt = TelephonyManager.class.getDeclaredMethod("getLine1Number", int.class);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean testSendTextMessage() {
		try {
			// The probe's parameter list must match sendTextMessage's lookup: five object
			// parameters and a trailing int, with no Bundle.
			Method sendTextMessageExt = SmsManager.class
				.getDeclaredMethod("sendTextMessage", new Class[] { String.class,
						String.class, String.class, PendingIntent.class,
						PendingIntent.class, int.class });
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Probes run in a fixed order and stop at the first failure, so prepareDualSimApis is called
	 * only if every probe passes.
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
		
		// Reaching here means all nine probes passed, so the count is exactly 9.
		if (method_pass_count >= 9) {
			prepareDualSimApis();
			return true;
		}
		
		return false;
	}

	/**
	 * Empty because sim indexes go straight to the hidden methods; there are no ids to load.
	 */
	@Override
	public void prepareDualSimApis() {
	}
	
	@Override
	public String getSimFieldName() {
		// A constant name paired with the slot ids 0 and 1 returned below.
		return "sub_id";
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

	/**
	 * testDualSimApis has no probe for getSimOperator(int), so a passing test does not ensure this
	 * overload exists. If it is missing, the method returns null.
	 */
	@Override
	public String getSimOperator(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimOperator;
		try {
			getSimOperator = TelephonyManager.class.getDeclaredMethod("getSimOperator", int.class); 
			return (String) getSimOperator.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Also unprobed by testDualSimApis; a missing getSimOperatorName(int) overload yields null.
	 */
	@Override
	public String getSimOperatorName(int sim) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Method getSimOperatorName;
		try {
			getSimOperatorName = TelephonyManager.class.getDeclaredMethod("getSimOperatorName", int.class); 
			return (String) getSimOperatorName.invoke(tm, sim);
		} catch (Exception e) {
			return null;
		}
	}

}
