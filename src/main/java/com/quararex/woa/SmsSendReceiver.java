package com.quararex.woa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SENT_SMS_ACTION: 100 when the SMS went out, -10801006 when sending failed. Once a status of 100
 * is set (here or by the timeout task) it stays.
 */
class SmsSendReceiver extends BroadcastReceiver {
	private final SmsSender owner;

	SmsSendReceiver(SmsSender owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		if (owner.status == 100) {
			return;
		}
		owner.ready = false;
		owner.status = getResultCode() == Activity.RESULT_OK ? 100 : -10801006;
		WoaLog.debug("SmsSender", "sms status " + owner.status);
	}
}
