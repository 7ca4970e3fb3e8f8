/*
 * Runs an automatic login on a background thread and reports how it went. doInBackground passes
 * the parameters to checkAndLogin, which asks LoginThrottle for a slot and then calls login.
 * onPostExecute then hands the integer code to handleResult on the main thread. login stores the
 * session id and a timing record in fields, and handleResult later reads them to call the callback
 * and to send records through EventReporter. Both records depend on the shared login status and
 * start time held in VarControlTools.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.AutoLoginCallBack;

import java.util.Arrays;
import java.util.Date;

public class AutoLoginTask extends AsyncTask {

	private Context context;
	private AutoLoginCallBack callback;
	private String username;
	private String sessionId;
	/**
	 * Built only in handleResult, and only when the shared login status is not 15.
	 */
	private ReportMessage startRecord = null;
	/**
	 * Set by login once the remote call returns, so it stays null when the task stops at the
	 * throttle or at the login-state check.
	 */
	private ReportMessage prefetchRecord = null;

	public AutoLoginTask(Context context, boolean isLocalCallback,
			AutoLoginCallBack callback, String username) {
		this.context = context;
		this.callback = callback;
		this.username = username;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		WoaLog.error("E", "pre");
	}

	/**
	 * 执行自动登录，请求受限时直接返回错误码
	 * 
	 * @param params
	 *        未使用
	 * @return 远程登录的结果
	 */
	protected Integer checkAndLogin(String... params) {
		WoaLog.error("E", "backg");

		// 请求受限时，不再向后台请求
		if (!LoginThrottle.tryAcquire()) {
			// A throttled run returns this code without any network call, and handleResult still
			// passes it to LoginThrottle.release.
			return -10801019;
		}
		
		return login();
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);

		// 重置请求限制
		LoginThrottle.release(result);

		// 回调业务方法，执行结果反馈
		if (result == 0) {
			callback.callBack(result, OpenAPI.getStatusText(result), sessionId);
		}else{
			callback.callBack(result, OpenAPI.getStatusText(result), null);
		}
		
		// With status 15 no start record is built; instead adjustRecord appends "02" to the
		// prefetch record's action before it is reported.
		if (VarControlTools.loginStatus != 15) {
			long  endTime = (new Date()).getTime();
			// Elapsed time since the shared start time: a start at 1000 ms and an end at 1450 ms
			// gives 450.
			long  time = endTime - VarControlTools.startTime.getTime();
			startRecord = 
							new ReportMessage(context,
									VarControlTools.loginStatus,"0",
									VarControlTools.startTime.getTime(),
									result,
									time,0,StringUtils.abbreviate(sessionId));
		}
		if (startRecord != null) {
			EventReporter.report(context,startRecord);
		}
		//如果走了prefetch,加入prefetch的流程。
		if (prefetchRecord != null) {
			adjustRecord(prefetchRecord);
			EventReporter.report(context,prefetchRecord);
		}
		EventReporter.flush(context,null);
	}

	/**
	 * 完成远程登录，并获取结果，如果登录不成功，将会返回错误码
	 * 
	 * @return 登录的结果码
	 */
	private int login() {
		// Without a stored login state the task fails early, leaving sessionId and prefetchRecord
		// null.
		if (!VarControlTools.hasLoginState(context)) {
			return -10801005;
		}
		
		Stopwatch watch = Stopwatch.create().start();
		SessionResult response = LoginClient.autoLogin(
							context,
							null,
							null,
							this.username);
		watch.stop();
		// sessionId is set only on code 0, so the record below carries -1 as its result whenever
		// no session id was obtained.
		if (response.code == 0) {
			this.sessionId = response.response;
		} 
		
		prefetchRecord = 
				new ReportMessage(context,
						VarControlTools.loginStatus,"120",
						watch.getStartTime(),
						StringUtils.isEmpty(this.sessionId)?-1:0,
								watch.getElapsed(),1,StringUtils.abbreviate(this.sessionId)
						);
		return response.code;
	}

	private void adjustRecord(ReportMessage r) {
		if (r == null) {
			return;
		}
		if (VarControlTools.loginStatus == 15) {
			r.setAction(r.getAction() + "02");
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer i = (Integer) result;
		handleResult(i);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return checkAndLogin(Arrays.copyOf(params, params.length, String[].class));
	}

}
