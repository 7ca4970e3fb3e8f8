package com.quararex.woa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * woa_app_status: once one status broadcast has gone out, the owner stops sending; the command
 * and data carried by the broadcast are handed to the listener.
 */
class CommandReceiver extends BroadcastReceiver {
	private final WoaStatusSender owner;
	private final WoaStatusSender listener;

	CommandReceiver(WoaStatusSender owner, WoaStatusSender listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void onReceive(Context context, Intent intent) {
		owner.canSend = false;
		if (intent.hasExtra("key_command")) {
			listener.updateStatus(intent.getIntExtra("key_command", -1),
					intent.getStringExtra("key_data"));
		}
	}
}
