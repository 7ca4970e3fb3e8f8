/*
 * Implements DualSimApis for a device with hidden static getDefault(int) factories on both
 * TelephonyManager and SmsManager, each returning a per-SIM instance. The per-SIM getters
 * reflectively obtain the TelephonyManager for the given SIM on every call and read one standard
 * value, returning null or -1 on any exception. sendTextMessage instead obtains a per-SIM
 * SmsManager and uses the public five-argument send. testDualSimApis accepts the device only when
 * both factories resolve. Slots map to SIM ids 0 and 1, and the SIM field name is "phone_id".
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_Spreadtrum_2 implements DualSimApis {

	private Context context;

	public DualSimApis_Spreadtrum_2(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Each call repeats Class.forName and getDeclaredMethod. invoke ignores clz as target because
	 * getDefault is static. Any exception, including one from a null manager, is swallowed and the
	 * method returns null.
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
	 * -1 on failure lies outside the SIM_STATE constants, which keeps it apart from
	 * SIM_STATE_UNKNOWN (0).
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
	 * -1 on failure, distinct from NETWORK_TYPE_UNKNOWN (0).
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
	 * Fetches a per-SIM SmsManager by reflection and calls the standard five-argument send on it;
	 * an exception fires sentIntent with a generic failure.
	 */
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {

		try {
			Class<?> clz = Class.forName("android.telephony.SmsManager");
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			// The simId chooses the manager, so the five-argument send below carries no SIM
			// argument. A null result makes that send throw, and the catch reports the failure.
			SmsManager mSmsManager = (SmsManager) method.invoke(clz, simId);

			//send through the SmsManager of the given SIM.
			mSmsManager.sendTextMessage(destinationAddress, scAddress,
					text, sentIntent, deliveryIntent);
		} catch (Exception e) {
			DualSimApis.sendFailed(sentIntent);
		}

	}

	/**
	 * Checks only the TelephonyManager factory; testSendTextMessage checks the SmsManager one.
	 * Neither is invoked, so a factory that fails at call time still passes.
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
	 * Returns true unconditionally, like the other seven field tests, which leaves testDualSimApis
	 * dependent on the two reflective checks alone.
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
	 * Checks that a per-SIM SmsManager.getDefault(int) exists.
	 */
	public boolean testSendTextMessage() {
		try {
			Class<?> clz = Class.forName("android.telephony.SmsManager");
			// A missing method raises NoSuchMethodException, which maps to false. sendTextMessage
			// looks the method up again rather than reusing this one.
			Method method = clz.getDeclaredMethod("getDefault", int.class);
			method.setAccessible(true);
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns false at the first failing check. With the field tests fixed at true, success needs
	 * testPrerequist and testSendTextMessage to pass. successCount then climbs 1 + 8 = 9, the
	 * empty prepareDualSimApis runs, and true is returned.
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
			
			// Each failing branch above has already returned, so with the checks as written the
			// count arriving here is 9 and the guard holds.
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
	 * "phone_id" here, against "sub_id" in Spreadtrum_1 and "sim_id" in the default
	 * implementation.
	 */
	public String getSimFieldName() {

		// Default SIM Field name
		return "phone_id";
	}

	/**
	 * Slot ids 0 and 1 are passed straight through as simId to both getDefault(int) factories.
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
