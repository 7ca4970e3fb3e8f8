/*
 * Logs in on a worker thread with the stored type-3 account, then reports the outcome to a
 * callback and to EventReporter. doInBackground returns an error code at once if LoginThrottle is
 * busy, otherwise performLogin loads the account, clears the login flag, times LoginService.login
 * and keeps the response on success. onPostExecute releases the throttle, passes the response only
 * for code 0, and queues its records before flushing.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.AutoLoginCallBack;

import java.util.Date;

public  class ExpAutoLoginTask extends AsyncTask<String, Integer, Integer> {

	private Context context;
	private AutoLoginCallBack callBack;
	private String account;
	private String resultData;
	
	/**
	 * failRecord is filled by performLogin on the worker thread and successRecord in
	 * onPostExecute; a record that stays null is not reported.
	 */
	private ReportMessage successRecord = null;
	private ReportMessage failRecord = null;
	
	public ExpAutoLoginTask(Context context, boolean isLongTime, AutoLoginCallBack callBack, String account) {
		this.context = context;
		this.callBack = callBack;
		this.account = account;
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		if (!LoginThrottle.tryAcquire()) {
			return -10801019;
		}
		return performLogin();
	}
	
	
	@Override
	protected void onPostExecute(Integer resultCode) {
		super.onPostExecute(resultCode);
		// The throttle is reset here on the main thread after every run that acquired it.
		LoginThrottle.release(resultCode);
		
		if (resultCode == 0) {
			callBack.callBack(resultCode, OpenAPI.getStatusText(resultCode), resultData);
		} else {
			callBack.callBack(resultCode, OpenAPI.getStatusText(resultCode), null);
		}
		
		if(VarControlTools.loginStatus != 15)
		{
			long avgTime = new Date().getTime() - VarControlTools.startTime.getTime();
			successRecord = new ReportMessage(context, VarControlTools.loginStatus, "0", VarControlTools.startTime.getTime(),
					resultCode, avgTime, 0,resultData);
		}
		
		if(successRecord != null)
		{
			EventReporter.report(context, successRecord);
		}
		
		if(failRecord != null)
		{
			EventReporter.report(context, failRecord);
		}
		
		EventReporter.flush(context, null);
	}
	
	
	


	private int performLogin() {
		AccountInfo accountInfo = PrefsStore.getAccountInfo(context, 3);
		
		// Without a saved type-3 account the task returns an error code before it touches the
		// login flag or calls the login service.
		if (accountInfo == null) {
			return -10801005;
		}
		
		
		PrefsStore.setLoginFlag(context, false);
		
		Stopwatch watch = Stopwatch.create().start();
		SessionResult resultCode = LoginService.login(context, accountInfo.getAccountName(), accountInfo.getPassword());
		watch.stop();
		if(resultCode.code == 0){
			resultData = resultCode.response;
		}
		
		// The record's result field is 0 when a response was kept and -1 otherwise, no matter
		// which nonzero code the login returned.
		failRecord = new ReportMessage(context,VarControlTools.loginStatus,"120",watch.getStartTime(),
							StringUtils.isEmpty(resultData) ? -1 : 0,
							watch.getElapsed(),1,resultData);
		
		
		return resultCode.code;
	}
}
