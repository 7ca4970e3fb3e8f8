/*
 * Runs once, two seconds after WoaStatusSender.sendStatus, and if the sender's canSend flag is set
 * it broadcasts woa_app_status, the action that sender's CommandReceiver listens for. It reads the
 * sender's command and data fields only to log them.
 */
package com.quararex.woa;

import android.content.Intent;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask {
	final WoaStatusSender owner;

	StatusCheckTask(WoaStatusSender woastatussender) {
		super();
		owner = woastatussender;
	}

	public void run() {
		WoaLog.debug("woa_app_status", "isSendBroadcast : " + owner.canSend
				+ " sendBroadcast : " + owner.data);
		if (owner.canSend) {
			Intent intent = new Intent();
			intent.setAction("woa_app_status");
			android.content.Context context = owner.context;
			context.sendBroadcast(intent);
			WoaLog.debug("woa_app_status", "command : " + owner.command
					+ " sendBroadcast : " + owner.data);
		}
	}
}
