/*
 * AsyncTask that logs in with a stored experience account. doInBackground returns -10801019
 * without a request when LoginThrottle is busy. Otherwise requestExpLogin times
 * LoginService.login, keeps the response on code 0 and builds a report for this request.
 * onPostExecute releases the throttle and gives the code, status text and response (null unless
 * code 0) to the callback. It then reports both records and flushes.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.ExpLoginCallBack;

import java.util.Date;

/**
 * 体验账号登录
 */
public class ExpLoginTask extends AsyncTask<String, String, Integer> {
	private ExpLoginCallBack callback;
	private String resultData;
	private Context context;
	private ReportMessage loginRecord = null;
	/**
	 * Built in the background thread and reported later in onPostExecute, with report type "120"
	 * and flag 1, unlike loginRecord's "0" and 0.
	 */
	private ReportMessage expRecord = null;
	private String extParam;

	public ExpLoginTask(Context context, boolean saveSession,
			ExpLoginCallBack callback, String extParam) {
		this.context = context;
		this.callback = callback;
		this.extParam = extParam;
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

		return requestExpLogin();
	}

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// The throttle is released here, unless acquiring it failed: then the running login holds it.
		LoginThrottle.release(result);

		if (result == 0) {
			this.callback.callBack(result, OpenAPI.getStatusText(result),
					this.resultData);
		} else {
			this.callback.callBack(result, OpenAPI.getStatusText(result), null);
		}

		// The overall login record is skipped when loginStatus is 15. Its duration is the
		// milliseconds since the shared VarControlTools.startTime.
		if (VarControlTools.loginStatus != 15) {
			long timeStamp = new Date().getTime()
					- VarControlTools.startTime.getTime();
			this.loginRecord = new ReportMessage(this.context,
					VarControlTools.loginStatus, "0",
					VarControlTools.startTime.getTime(), result, timeStamp, 0,
					this.resultData);
		}
		// 上报请求日志
		if (this.loginRecord != null) {
			EventReporter.report(this.context, this.loginRecord);
		}
		if (this.expRecord != null) {
			EventReporter.report(this.context, this.expRecord);
		}
		EventReporter.flush(this.context, null);
	}

	private int requestExpLogin() {
		String[] expArray = AccountStore.getAccounts(context);
		// With no stored accounts it returns -10801031 without a request, so resultData stays null
		// and the callback gets null.
		if (expArray == null) {
			return -10801031;
		}
		Stopwatch stopwatch = Stopwatch.create().start();
		// The first two stored entries are passed to LoginService.login.
		SessionResult apiResult = LoginService.login(context, expArray[0],
				expArray[1]);
		stopwatch.stop();
		if (apiResult.code == 0) {
			this.resultData = apiResult.response;
		}
		// The record's result field is 0 when a response was kept and -1 otherwise, separate from
		// the API code returned below.
		this.expRecord = new ReportMessage(this.context,
				VarControlTools.loginStatus, "120", stopwatch.getStartTime(),
				StringUtils.isEmpty(resultData) ? -1 : 0, stopwatch.getElapsed(), 1,
				this.resultData);
		return apiResult.code;
	}
}
