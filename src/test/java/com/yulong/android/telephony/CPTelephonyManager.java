package com.yulong.android.telephony;

import android.telephony.TelephonyManager;

/** Test device: a Coolpad phone's per-SIM telephony manager, answering from two slots while present. */
public class CPTelephonyManager {
	public static boolean present;
	public static String[] serials = { "8986001", "8986002" };
	public static String[] imsis = { "460001", "460012" };

	public static CPTelephonyManager getDefault() {
		return present ? new CPTelephonyManager() : null;
	}

	public String getSubscriberIdDs(int sim) { return imsis[sim]; }
	public int getSimStateDs(int sim) { return TelephonyManager.SIM_STATE_READY; }
	public String getSimSerialNumberDs(int sim) { return serials[sim]; }
	public String getNetworkOperatorDs(int sim) { return sim == 0 ? "46000" : "46001"; }
	public String getNetworkOperatorNameDs(int sim) { return sim == 0 ? "CMCC" : "UNICOM"; }
	public int getNetworkTypeDs(int sim) { return TelephonyManager.NETWORK_TYPE_LTE; }
	public String getDeviceIdDs(int sim) { return "imei" + sim; }
	public String getLine1NumberDs(int sim) { return "1380000000" + sim; }
	public String getSimOperatorDs(int sim) { return sim == 0 ? "46000" : "46001"; }
	public String getSimOperatorNameDs(int sim) { return sim == 0 ? "China Mobile" : "China Unicom"; }
}
