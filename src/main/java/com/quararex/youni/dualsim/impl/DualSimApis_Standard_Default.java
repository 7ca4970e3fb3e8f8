/*
 * Implements DualSimApis without per-SIM telephony: each telephony getter reads the context's
 * single TelephonyManager system service and ignores simId. Only sendTextMessage tells SIMs apart.
 * It picks the binder service "isms2" for simId 1 and "isms" otherwise, then calls ISms.sendText
 * through reflection. Every check other than testDualSimApis reports false, yet testDualSimApis
 * returns true without consulting them. Both slot ids are 0, and the SIM field name is "sim_id".
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_Standard_Default implements DualSimApis {
	
	private Context context;

	public DualSimApis_Standard_Default(Context context) {
		super();
		this.context = context;
	}

	/**
	 * simId is not used. Every slot gets the same subscriber id from the system TelephonyManager,
	 * which is fetched again on each call.
	 */
	public String getSubscriberId(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getSubscriberId();
	}
	
	/**
	 * Unlike the Spreadtrum variants, this has no -1 fallback. The raw state is returned, and an
	 * exception from the service call propagates to the caller.
	 */
	public int getSimState(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getSimState();

	}
	
	public String getSimSerialNumber(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getSimSerialNumber();
	}
	
	public String getNetworkOperator(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getNetworkOperator();

	}
	
	public String getNetworkOperatorName(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getNetworkOperatorName();
	}
	
	public int getNetworkType(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getNetworkType();
	}
	
	public String getDeviceId(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getDeviceId();
	}
	
	public String getLine1Number(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getLine1Number();

	}

	
	public void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent,int simId) {
		
		 try {
			 	String serviceName;
			 	// Only simId 1 selects "isms2"; 0, 2 or a negative id all go to "isms".
			 	if (simId == 1) {
			 		serviceName = "isms2";
			 	} else {
			 		serviceName = "isms";
			 	}
			 
		        Class serviceManager = Class.forName("android.os.ServiceManager");
		        Method getService = serviceManager.getDeclaredMethod("getService", String.class);
		        // getService is static, so the class object passed as target is ignored; an
		        // unknown service name can yield null, which then fails the send.
		        Object service = getService.invoke(serviceManager, serviceName);
		        
		        String packageName = context.getApplicationContext().getPackageName();

		        // asInterface wraps the raw binder in an ISms proxy. The cast throws
		        // ClassCastException if the service object is not an IBinder, and the catch then
		        // reports a failed send.
		        ISms iccISms = ISms.Stub.asInterface((IBinder) service);
		        
		        Class iSmsClass = Class.forName("com.android.internal.telephony.ISms");
		        // Calls the six-argument sendText with the caller's package name first; a build
		        // with another ISms signature throws and the send fails.
		        Method sendText = iSmsClass.getDeclaredMethod("sendText", String.class, String.class,
		        		String.class, String.class, PendingIntent.class, PendingIntent.class);
		        sendText.invoke(iccISms, packageName, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
		 
		    } catch (Exception e) {
		        DualSimApis.sendFailed(sentIntent);
		    }
	}

	/**
	 * Returns false, as every check here except testDualSimApis does; testDualSimApis calls none
	 * of them.
	 */
	public boolean testPrerequist() {
		return false;
	}

	public boolean testSubscriberId() {
		return false;
	}

	@Override
	public boolean testSimState() {
		return false;
	}
	
	@Override
	public boolean testSimSerialNumber() {
		return false;
	}

	@Override
	public boolean testNetworkOperator() {
		return false;
	}

	@Override
	public boolean tstNetworkOperatorName() {
		return false;
	}

	@Override
	public boolean testNetworkType() {
		return false;
	}

	@Override
	public boolean testDeviceId() {
		return false;
	}

	@Override
	public boolean testLine1Number() {
		return false;
	}

	/**
	 * Accepts the device unconditionally: it runs the empty prepareDualSimApis and returns true,
	 * so this implementation never rejects a device.
	 */
	public boolean testDualSimApis() {

		prepareDualSimApis();
		
		return true;
	}
	
	public void prepareDualSimApis() {
		
	}

	public boolean testSendTextMessage() {
		return false;
	}

	public String getSimFieldName() {
		
		return "sim_id";
	}

	public int getFirstSlotSimId() {
		return 0;
	}

	/**
	 * Both slots map to 0. The two slots therefore look alike to the getters, which ignore simId
	 * anyway, and to sendTextMessage, which routes simId 0 to "isms".
	 */
	public int getSecondSlotSimId() {
		return 0;
	}

	public boolean needQuerySimIdSperately() {
		return false;
	}

	@Override
	public String getSimOperator(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getSimOperator();
	}

	@Override
	public String getSimOperatorName(int simId) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		
		return mTelephonyManager.getSimOperatorName();
	}

}
