/*
 * Defines one telephony back end: slot-indexed queries and SMS sending, probes that report whether
 * the back end works on the device, and the slot ids and SIM field name it uses. DualSimAgent
 * constructs candidates, keeps one whose testDualSimApis returns true, and forwards calls to it.
 */
package com.quararex.youni.dualsim;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public interface DualSimApis {
	
	public String getSubscriberId(int PHONE_SIM_ID);
	public int getSimState(int PHONE_SIM_ID); 
	public String getSimSerialNumber(int PHONE_SIM_ID); 
	public String getNetworkOperator(int PHONE_SIM_ID);
	public String getNetworkOperatorName(int PHONE_SIM_ID);
	public int getNetworkType(int PHONE_SIM_ID); 
	public String getDeviceId(int PHONE_SIM_ID);
	public String getLine1Number(int PHONE_SIM_ID);
	
	public void sendTextMessage(String destinationAddress,
            String scAddress,
            String text,
            PendingIntent sentIntent,
            PendingIntent deliveryIntent,
            int PHONE_SIM_ID);
	
	/**
	 * A send that fails before the platform takes it is reported as the platform reports one: the
	 * sent intent, when given, fires with RESULT_ERROR_GENERIC_FAILURE.
	 */
	static void sendFailed(PendingIntent sentIntent) {
		try {
			// Without a sent intent a failed send goes unreported; a cancelled intent has no
			// receiver left, so its exception is dropped.
			if (sentIntent != null) sentIntent.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		} catch (PendingIntent.CanceledException e) {
		}
	}
	
	public String getSimOperator(int PHONE_SIM_ID);
	
	public String getSimOperatorName(int PHONE_SIM_ID);
	
	public boolean testPrerequist();
	public boolean testSubscriberId();
	public boolean testSimState();
	public boolean testSimSerialNumber();
	public boolean testNetworkOperator();
	public boolean tstNetworkOperatorName();
	public boolean testNetworkType();
	public boolean testDeviceId();
	public boolean testLine1Number();
	public boolean testSendTextMessage();
	/**
	 * The only probe DualSimAgent calls; a true result makes this back end the candidate that the
	 * slot cross-check then examines.
	 */
	public boolean testDualSimApis();
	
	public void prepareDualSimApis();
	
	/**
	 * Returned by DualSimAgent while this back end is active, in place of its defaults "sim_id", 0
	 * and 1.
	 */
	public String getSimFieldName();
	public int getFirstSlotSimId();
	public int getSecondSlotSimId();
	
	/**
	 * DualSimAgent passes this through, and reports false whenever no dual back end is active.
	 */
	boolean needQuerySimIdSperately();
}
