package com.yulong.android.telephony;

import android.app.PendingIntent;

/** Test device: a Coolpad phone's per-SIM SMS manager, recording the last message sent (or refusing it when broken). */
public class CPSmsManager {
	public static String lastSent;
	public static boolean broken;

	public static CPSmsManager getDefault() {
		return new CPSmsManager();
	}

	public void sendTextMessageDs(String dest, String sc, String text, PendingIntent sent, PendingIntent delivery, int sim) {
		if (broken) {
			throw new IllegalStateException("radio off");
		}
		lastSent = sim + ":" + dest + ":" + text;
	}
}
