/*
 * Broadcasts a command and its data as woa_login_status, then two seconds later runs a
 * StatusCheckTask that broadcasts woa_app_status if canSend is set. The constructor registers a
 * CommandReceiver on woa_app_status, and updateStatus records the latest command and data, which
 * the check task logs.
 */
package com.quararex.woa;

import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class WoaStatusSender {
	android.content.Context context;
	boolean canSend;
	int command;
	String data;
	private TimerTask statusTask;
	
	public WoaStatusSender(android.content.Context context1) {
		canSend = true;
		command = -1;
		data = null;
		statusTask = new StatusCheckTask(this);
		
		context = context1;
		android.content.BroadcastReceiver broadcastreceiver = new CommandReceiver(
				this,this);
		android.content.IntentFilter intentfilter = new android.content.IntentFilter(
				"woa_app_status");
		context1.registerReceiver(broadcastreceiver, intentfilter);
	}
	
	
	/**
	 * 发送 woa_login_status 广播, 2 秒后执行状态检查
	 */
	public void sendStatus(int command,String data)
	{
		try{
			Intent intent = new Intent();
			intent.putExtra("key_command", command);
			intent.putExtra("key_data", data);
			intent.setAction("woa_login_status");
			context.sendBroadcast(intent);
			WoaLog.debug("woa_app_status", "command:" + command+" ;data:"+data);
			Timer time = new Timer();
			// a TimerTask can be scheduled only once, so each call gets its own status check task
			statusTask = new StatusCheckTask(this);
			time.schedule(statusTask, 2000);
		}
		catch (Exception e) {}
		
	}
	
	/**
	 * 更新状态信息
	 */
	public void updateStatus(int command,String data)
	{
		WoaLog.debug("woa_app_status", "command : " + command);
		this.command = command;
		this.data = data;
	}
}
