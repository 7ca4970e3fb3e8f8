/*
 * Reads SIM and network details for either slot of a dual-SIM handset, and sends SMS through a
 * chosen slot, by reflecting on platform members. Each getter looks up TelephonyManager.getFirst
 * for simId 0, or getSecondary for any other id. It invokes that method and calls the ordinary
 * TelephonyManager getter on the returned instance, turning any failure into null or -1. Sending
 * goes through the ISms binder service named "isms" or "isms2". testDualSimApis returns true only
 * when both slot methods are declared, "isms2" is registered and ISms declares the five-argument
 * sendText.
 */
package com.quararex.youni.dualsim.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.quararex.youni.dualsim.DualSimApis;

import java.lang.reflect.Method;

public class DualSimApis_QUALCOMM_SAMSUNG implements DualSimApis {
	private Context context;
	
	public DualSimApis_QUALCOMM_SAMSUNG(Context context){
		this.context=context;
	}
	
	
	/**
	 * Every getter here uses the same slot rule. Only simId 0 selects getFirst, so 1, and also 2
	 * or -1, read the second slot. Any exception, from a missing class or method to a failed
	 * invoke, is swallowed and null returned.
	 */
	@Override
	public  String getSubscriberId(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			// The Class object is passed as the receiver, which reflection ignores only for static
			// methods. If the found method were an instance method, invoke would throw and the
			// method would end in its null return.
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		return null;
	}


	/**
	 * Same lookup as getSubscriberId, but -1 is the failure value, returned when the slot's
	 * TelephonyManager cannot be reached.
	 */
	@Override
	public  int getSimState(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getSimState();
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * If the slot method returns null, the following getSimSerialNumber call throws
	 * NullPointerException, which the catch turns into a null result.
	 */
	@Override
	public  String getSimSerialNumber(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getSimSerialNumber();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public  String getNetworkOperator(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getNetworkOperator();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public  String getNetworkOperatorName(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getNetworkOperatorName();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Like getSimState, this returns -1 rather than a network type when the reflective path fails.
	 */
	@Override
	public  int getNetworkType(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getNetworkType();
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public  String getDeviceId(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The service is picked by name: "isms2" only for simId 1 and "isms" for every other id. So
	 * simId 0 and simId 2 both use the first service, whereas the getters send every non-zero id
	 * to the second slot.
	 */
	@Override
	public  void sendTextMessage(String destinationAddress,
			String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent,int simId) {
		String ICC_SERVICE_ID="isms";
		if(simId==1)ICC_SERVICE_ID="isms2";
		
		try {
			Class cls = Class.forName("android.os.ServiceManager");
			
			Method method_getService = cls.getDeclaredMethod("getService", String.class);
			
			// A name with no registered service leaves iBinder null. asInterface then yields null
			// and the sendText invoke throws, which reaches the catch.
			Object iBinder=method_getService.invoke(cls, ICC_SERVICE_ID);
			

			ISms iSms=ISms.Stub.asInterface((IBinder)iBinder);
			
			// The five-argument sendText is found by exact parameter types, so an ISms declaring
			// another signature fails here with NoSuchMethodException.
			Method sendText = ISms.class.getDeclaredMethod("sendText", String.class,
					String.class, String.class, PendingIntent.class,
					PendingIntent.class);
			sendText.invoke(iSms, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
			
		} catch (Exception e) {
			// Every failure, from the class lookup to the remote call, is passed on through
			// sentIntent via DualSimApis.sendFailed instead of reaching the caller.
			DualSimApis.sendFailed(sentIntent);
		}
	}




	@Override
	public  String getLine1Number(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		return null;
	}




	/**
	 * Only the existence of both slot methods is checked, and neither is invoked.
	 * getDeclaredMethod throws NoSuchMethodException for a missing one, and the result is false.
	 */
	@Override
	public boolean testPrerequist() {
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			//单卡手机没有这两个方法
			cls.getDeclaredMethod("getFirst");
			
			cls.getDeclaredMethod("getSecondary");
			
			return true;
		} catch (Exception e) {
		}
		
		return false;
	}




	/**
	 * This test and the seven after it return true without probing anything, so in testDualSimApis
	 * only testPrerequist and testSendTextMessage can decide the outcome.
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
	public  boolean testNetworkOperator() {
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
	 * Both probes must pass: ServiceManager must return a non-null binder for "isms2", and ISms
	 * must declare the sendText signature that sendTextMessage invokes. The "isms" name is not
	 * probed.
	 */
	@Override
	public boolean testSendTextMessage() {
		String ICC_SERVICE="isms2";
		
		boolean SmsManagerOK=false;
		try {
			Class cls = Class.forName("android.os.ServiceManager");
			
			Method method_getService = cls.getDeclaredMethod("getService", String.class);
			
			SmsManagerOK=method_getService.invoke(cls, ICC_SERVICE)!=null;
			
		} catch (Exception e) {
			
		}
		
		boolean ISmsOK=false;
		try {
			Class cls = Class.forName("com.android.internal.telephony.ISms");
			
			
			cls.getDeclaredMethod("sendText", String.class,
					String.class, String.class, PendingIntent.class,
					PendingIntent.class); 
			
			ISmsOK=true;
			
		} catch (Exception e) {
			
		}
		
		
		if(SmsManagerOK&&ISmsOK)return true;
		
		return false;
	}



	/**
	 * Calls testPrerequist, then nine tests in a fixed order, returning false at the first
	 * failure. round reaches 9 only when all pass. For example, a false from testSendTextMessage
	 * returns before the ninth increment, so prepareDualSimApis runs only after full success.
	 */
	@Override
	public boolean testDualSimApis() {
		
		if(testPrerequist()){
			
			int round=0;
			
			//测试9个方法的可访问性
			if(!testSubscriberId())return false;
			round++;
			
			if(!testSimState())return false;
			round++;
			
			if(!testSimSerialNumber())return false;
			round++;
			
			if(!testNetworkOperator())return false;
			round++;
			
			if(!tstNetworkOperatorName())return false;
			round++;
			
			if(!testNetworkType())return false;
			round++;
			
			if(!testDeviceId())return false;
			round++;
			
			if(!testLine1Number())return false;
			round++;
			
			if(!testSendTextMessage())return false;
			round++;
			
			
			if(round>=9){
				prepareDualSimApis();
				return true;
			}
			
		}
		
		return false;
	}




	/**
	 * No setup is done here; testDualSimApis calls this just before returning true.
	 */
	@Override
	public void prepareDualSimApis() {
		
	}

	@Override
	public String getSimFieldName() {
		return "phonetype";
	}




	/**
	 * These ids follow the getters' rule: 0 reaches getFirst, while 1 reaches getSecondary and the
	 * "isms2" service.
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


	//getSimOperator
	@Override
	public  String getSimOperator(int simId) {
		// Returns the operator code of the SIM in the chosen slot, with the same slot rule and
		// null on failure as the other getters.
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getSimOperator();
		} catch (Exception e) {
		}
		return null;
	}


	/**
	 * Like every getter here, this repeats Class.forName, the method lookup and setAccessible on
	 * each call, since no Method object is kept in a field.
	 */
	@Override
	public String getSimOperatorName(int simId) {
		TelephonyManager telephonyManager=null;
		try {
			Class cls = Class.forName("android.telephony.TelephonyManager");
			
			Method method_getDefaultGemini=null;
			if(simId==0)method_getDefaultGemini = cls.getDeclaredMethod("getFirst");
			else  method_getDefaultGemini = cls.getDeclaredMethod("getSecondary");
			
			method_getDefaultGemini.setAccessible(true);
			
			telephonyManager=(TelephonyManager) method_getDefaultGemini.invoke(cls);
			
			return telephonyManager.getSimOperatorName();
		} catch (Exception e) {
		}
		return null;
	}


	
}
