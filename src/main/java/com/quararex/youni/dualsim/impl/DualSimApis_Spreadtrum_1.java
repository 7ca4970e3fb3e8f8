/*
 * Implements DualSimApis for a device whose TelephonyManager has a hidden static getDefault(int)
 * that returns a manager bound to one SIM. Each per-SIM getter looks that method up by reflection
 * on every call, invokes it with the simId and reads the matching standard value. Any exception
 * becomes null or -1. SMS goes through a hidden six-argument SmsManager.sendTextMessage whose last
 * argument is the SIM id. testDualSimApis returns true only when both reflective entry points
 * resolve; slots map to SIM ids 0 and 1, and "sub_id" is the reported SIM field name.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_Spreadtrum_1 implements DualSimApis {

	private Context context;

	public DualSimApis_Spreadtrum_1(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Repeats the lookup on every call instead of caching the Method. invoke ignores the clz
	 * target because getDefault is static. A missing method or a null manager throws inside the
	 * try, the empty catch swallows it, and the caller gets null.
	 */
	public String getSubscriberId(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);

			return mTelephonyManager.getSubscriberId();

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Returns -1 on any failure, a value outside the TelephonyManager SIM_STATE constants, so
	 * callers can tell a failed lookup from SIM_STATE_UNKNOWN (0).
	 */
	public int getSimState(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);

			return mTelephonyManager.getSimState();

		} catch (Exception e) {

		}

		return -1;
	}

	public String getSimSerialNumber(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getSimSerialNumber();

		} catch (Exception e) {

		}

		return null;
	}

	public String getNetworkOperator(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getNetworkOperator();

		} catch (Exception e) {

		}

		return null;
	}

	public String getNetworkOperatorName(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getNetworkOperatorName();

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * As with getSimState, -1 marks a failed lookup and differs from NETWORK_TYPE_UNKNOWN (0).
	 */
	public int getNetworkType(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getNetworkType();

		} catch (Exception e) {

		}

		return -1;
	}

	public String getDeviceId(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getDeviceId();

		} catch (Exception e) {

		}

		return null;
	}

	public String getLine1Number(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getLine1Number();

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Sends through a hidden six-argument SmsManager.sendTextMessage whose last argument selects
	 * the SIM; any failure fires sentIntent with a generic failure.
	 */
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {

		try {
			SmsManager mSmsManager = SmsManager.getDefault();
			Method method = SmsManager.class.getDeclaredMethod("sendTextMessage",
					String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, int.class);
			method.setAccessible(true);

			// The six values map in order onto destination, service centre, body, the two intents
			// and the SIM id; simId is boxed to Integer to fit the int parameter.
			method.invoke(mSmsManager, destinationAddress, scAddress, 
						text, sentIntent, deliveryIntent, simId);

		} catch (Exception e) {
			DualSimApis.sendFailed(sentIntent);
		}
	}

	/**
	 * Only confirms that getDefault(int) exists and can be made accessible; it is never invoked. A
	 * method that throws when called still passes here, and the getters then return null or -1.
	 */
	public boolean testPrerequist() {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			return true;
			
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true unconditionally, like the other seven field tests. testDualSimApis therefore
	 * hinges only on testPrerequist and testSendTextMessage.
	 */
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
	 * Checks that SmsManager has a sendTextMessage variant taking a SIM id.
	 */
	public boolean testSendTextMessage() {
		try {
			// A missing signature throws NoSuchMethodException, which the catch maps to false. The
			// Method found is not kept, so sendTextMessage repeats the lookup.
			Method method = SmsManager.class.getDeclaredMethod("sendTextMessage",
					String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, int.class);
			return true;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Runs the checks in order and returns false at the first one that fails. Because the eight
	 * field tests return true, the result depends on testPrerequist and testSendTextMessage. When
	 * both pass, successCount reaches 1 + 8 = 9, and prepareDualSimApis runs before true is
	 * returned.
	 */
	public boolean testDualSimApis() {

		//Check prerequist
		if (testPrerequist()) {
			//If succeed
			int successCount = 0;

			if(!testSendTextMessage()) {
				return false;  //Must be test ok !
			}

			successCount++;

			if (testSubscriberId()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}

			if (testSimState()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}

			if (testSimSerialNumber()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}

			if (testNetworkOperator()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}

			if (tstNetworkOperatorName()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}		

			if (testNetworkType()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}		

			if (testDeviceId()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}

			if (testLine1Number()) {
				successCount++;
			} else {
				return false;  //Must be test ok !
			}
			
			// Nine counts the SMS check plus the eight field checks. Every failing branch above
			// has already returned, so with the checks as written the count arriving here is 9.
			if (successCount >= 9) {
				//All tests is done
				prepareDualSimApis();

				return true; //Must be ok !	
			}
		}

		return false;
	}

	public void prepareDualSimApis() {
		// Nothing to do
	}

	/**
	 * Reports "sub_id", while the sibling implementations report "phone_id" and "sim_id", so the
	 * SIM field name differs per device family.
	 */
	public String getSimFieldName() {

		// Default SIM Field name
		return "sub_id";
	}

	/**
	 * This is the simId handed over for the first slot; the second slot maps to 1. Both values go
	 * straight to getDefault(int).
	 */
	public int getFirstSlotSimId() {
		return 0;
	}

	public int getSecondSlotSimId() {
		return 1;
	}

	public boolean needQuerySimIdSperately() {
		return false;
	}

	@Override
	public String getSimOperator(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getSimOperator();

		} catch (Exception e) {

		}

		return null;
	}

	@Override
	public String getSimOperatorName(int simId) {
		try {
			Class<?> clz = Class.forName("android.telephony.TelephonyManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			TelephonyManager mTelephonyManager = (TelephonyManager) method.invoke(clz, simId);
			return mTelephonyManager.getSimOperatorName();

		} catch (Exception e) {

		}

		return null;
	}

}
