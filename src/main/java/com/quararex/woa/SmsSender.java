/*
 * Sends one text message through a dual SIM agent or the default SmsManager, then arms a timeout
 * for its sent report. The constructor registers SmsSendReceiver for SENT_SMS_ACTION, the same
 * action the sent PendingIntent broadcasts. Each sendSms schedules an SmsSentTimeoutTask that
 * after 5 seconds sets status to 100 and broadcasts that action itself if ready is still true. The
 * package-private fields are shared with those classes.
 */
package com.quararex.woa;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.gsm.SmsManager;

import com.quararex.youni.dualsim.DualSimAgent;

import java.util.Timer;
import java.util.TimerTask;

public class SmsSender {
	android.content.Context context;
	private PendingIntent sentIntent;
	private PendingIntent deliveredIntent;
	boolean ready;
	int status;
	private TimerTask timeoutTask;

	public SmsSender(android.content.Context context1) {
		ready = true;
		status = -1;
		timeoutTask = new SmsSentTimeoutTask(this);
		context = context1;
		Intent intent = new Intent("SENT_SMS_ACTION");
		sentIntent = PendingIntent.getBroadcast(context1, 0, intent, 0);
		android.content.BroadcastReceiver broadcastreceiver = new SmsSendReceiver(
				this);
		android.content.IntentFilter intentfilter = new android.content.IntentFilter(
				"SENT_SMS_ACTION");
		context1.registerReceiver(broadcastreceiver, intentfilter);
	}

	public void sendSms(String phone, String data) {
		try {
			WoaLog.debug("SmsSender", "phone:" + phone + " ;data:" + data);
			//判断是否为双卡手机,如果是双卡手机,尝试解析并获取之前用户选择的卡
			int slot = -1;
			try{
				slot= Integer.parseInt(PrefsStore
							.getString(context,
									"key_selected_card", true));
			}
			catch(Exception e){}
			DualSimAgent dualSimAgent = null;
			if(slot>=0&&slot<=1){
				dualSimAgent = new DualSimAgent(context.getApplicationContext());
			}
			
			if(dualSimAgent!=null && dualSimAgent.isSupportedDualSim()){
				// The dual SIM path hands on the sent intent too, so a failed send is reported as failed.
				dualSimAgent.sendTextMessage(phone, null, data, sentIntent, null,slot);
			}
			else{
				SmsManager smsmanager = SmsManager.getDefault();
				smsmanager.sendTextMessage(phone, null, data, sentIntent,
						deliveredIntent);
			}
			Timer timer = new Timer();
			// a TimerTask can be scheduled only once, so each send gets its own timeout task
			timeoutTask = new SmsSentTimeoutTask(this);
			timer.schedule(timeoutTask, 5000L);
		} catch (Exception e) {
			throw e;
		}
	}

	public int getStatus() {
		return status;
	}
}
