/*
 * Fires once after an SMS send and, if its SmsSender is still marked ready, sets status to 100 and
 * broadcasts SENT_SMS_ACTION on the sender's context.
 */
package com.quararex.woa;

import android.content.Intent;

import java.util.TimerTask;

class SmsSentTimeoutTask extends TimerTask {
	final SmsSender owner;

	SmsSentTimeoutTask(SmsSender smssender) {
		super();
		owner = smssender;
	}

	public void run() {
		if (owner.ready) {
			owner.status = 100;
			Intent intent = new Intent();
			intent.setAction("SENT_SMS_ACTION");
			android.content.Context context = owner.context;
			context
					.sendBroadcast(intent);
		}
	}
}
