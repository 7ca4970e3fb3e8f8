/*
 * Asks the server whether a username is taken. checkUsernameExists takes a throttle slot and
 * checks the network, then requestUsernameExists URL-encodes the name, posts it, and reads
 * resultCode, resultMsg and the existing flag from the JSON reply into fields. handleResult runs
 * afterwards on the main thread and releases the throttle. It also reports one timing record,
 * fills in a status text when no message was set, and passes the code, message, username and flag
 * to the callback.
 */
package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.UsernameExistsCallBack;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UsernameExistTask extends BaseTask {
	private Context context;
	private long startTime = 0;
	private UsernameExistsCallBack callback;
	private String username;
	/**
	 * Stays false unless the server returns code 0 together with a non-zero existing value.
	 */
	private boolean existing = false;
	private String message = "";
	private ReportMessage record = null;

	public UsernameExistTask(UsernameExistsCallBack callback, String username,
			Context context, String guid) {
		this.callback = callback;
		this.username = username;
		this.context = context;
		// Timing starts at construction, so the reported duration includes any wait before the
		// task runs.
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * 执行逻辑，包括：<br/>
	 * 1、验证是否能连接互联网<br/>
	 * 2、连接互联网，执行请求<br/>
	 * 3、获取返回结果<br/>
	 * 
	 * @param params
	 *            未使用
	 * @return 查询用户名是否存在的结果
	 */
	protected Integer checkUsernameExists(String... params) {
		// 请求受限时，不再向后台请求
		if (!LoginThrottle.tryAcquire()) {
			// A throttled run returns at once, and handleResult still passes this code to
			// LoginThrottle.release.
			return -10801019;
		}

		if (StringUtils.isBlank(DeviceUtils.getNetworkType(context))) {
			if (DeviceUtils.isAirplaneMode(context)) {
				return -10801309;
			}
			return -10801303;
		}

		int errCode = requestUsernameExists();
		return errCode;
	}

	@Override
	protected void handleResult(Integer errCode) {
		super.onPostExecute(errCode);

		LoginThrottle.release(errCode);

		WoaLog.info("UserNameExistTask", "errCode: " + errCode);
		long endTime = System.currentTimeMillis();
		long time = endTime - startTime;

		record = new ReportMessage(context, 92, "0", startTime, errCode, time,
				getData());

		EventReporter.report(context, record);
		EventReporter.flush(context, null);

		// With a null callback the result is still reported but not delivered.
		if (callback != null) {
			// A blank server message is replaced by the local status text for the code.
			if (StringUtils.isBlank(message)) {
				message = OpenAPI.getStatusText(errCode);
			}
			callback.callBack(errCode, message, username, existing, null);
		}
	}

	/**
	 * 发送用户名是否存在请求，执行，并获取结果，如果请求不成功，将会返回错误码
	 * 
	 * @return 请求成功时，返回服务端的结果码，其他情况，返回错误码
	 */
	private int requestUsernameExists() {
		String response = "";
		String encodeUsername = null;

		try {
			encodeUsername = URLEncoder.encode(username,
					HttpClientTools.encoding);
		} catch (Exception e) {
			WoaLog.errorWithThrowable("UserNameExistTask", "URLEncoder.encode("
					+ username + ")出错: ", e);
			// An encoding failure returns this code before any request is made.
			return -10801023;
		}

		String url = EnvConfig.appPath + "/username/existence.shtm";

		// response is still empty here, so the body starts with the username parameter; for
		// example "a b" becomes "username=a+b&extParamIn=".
		StringBuilder result = new StringBuilder(response);
		result.append("username=" + encodeUsername);
		result.append("&extParamIn=");

		ApiResult apiResult = HttpRequestHelper.request(context,
				EnvConfig.hosts[EnvConfig.primaryIndex], url,
				result.toString(), HttpClientTools.encoding);

		if (!apiResult.isSuccess()) // 请求失败，直接获取错误码
		{
			setData(apiResult.getResponse());
			message = OpenAPI.getStatusText(apiResult.getCode());
			return apiResult.getCode();
		}

		response = apiResult.getResponse();
		try {
			// 解析返回结果,拿到标记以及errcode、errMsg
			JSONObject obj = new JSONObject(response);
			int errCode = obj.getInt("resultCode");
			message = obj.optString("resultMsg");
			if (errCode == 0) {
				// existing is read only on success; if the field is missing, getInt throws and the
				// catch returns a network error code even though resultCode was 0.
				int i = obj.getInt("existing");
				if (i != 0) {
					existing = true;
				}
			}
			return errCode;
		} catch (JSONException e) {
			WoaLog.errorWithThrowable("UserNameExistTask", "调用接口判断账号是否存在出错: ",
					e);
			setData(response);
			return HttpRequestHelper.getNetworkErrorCode(context);
		}
	}

	@Override
	protected void onPostExecute(Object obj) {
		Integer errCode = (Integer) obj;
		handleResult(errCode);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return checkUsernameExists((String[])params);
	}

}
