/*
 * Changes the user's password in a background task. checkAndChangePassword takes a throttle slot,
 * checks the network and the new password, and then requestChangePassword posts the RSA-encrypted
 * password and parses the server's JSON reply. The fields message, token and startRecord are
 * filled on the background thread and read by handleResult on the main thread. handleResult
 * releases the throttle, reports up to two timing records, picks the text for the callback and
 * sends login feedback with the token.
 */
package com.quararex.woa;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CallBack;

import java.util.Arrays;

import org.json.JSONObject;

public class ChangePwdTask extends BaseTask {
	private CallBack callBack;
	private String sessionId;
	private String password;
	private Context context;
	private String message = "";
	private String token = null;
	/**
	 * Given to the callback on code 0, in place of any message the server returned.
	 */
	private final String successMessage = "恭喜您，密码修改成功，请牢记！";
	/**
	 * Set at construction, so the end record's duration also counts the time before the task ran.
	 */
	private long startTime = 0;
	private ReportMessage endRecord = null;
	private ReportMessage startRecord = null;

	public ChangePwdTask(CallBack callBack, String sessionId, String password,
			Context context, String guid) {
		this.callBack = callBack;
		this.sessionId = sessionId;
		this.password = password;
		this.context = context;
		startTime  = System.currentTimeMillis();
	}

	/**
	 * 执行修改密码的核心业务逻辑，包括：<br/>
	 * 1、验证新密码，比如检查是否为空、长度、有效字符等<br/>
	 * 2、验证是否能连接互联网<br/>
	 * 3、连接互联网，执行修改密码请求<br/>
	 * 4、获取返回结果<br/>
	 * 5、返回结果码
	 * 
	 * @param params
	 *            未使用
	 * @return 修改密码的结果码
	 */
	protected Integer checkAndChangePassword(String... params) {

		// 请求受限时，不再向后台请求
		if (!LoginThrottle.tryAcquire()) {
			return -10801019;
		}

		// A blank network type is treated as no connection; airplane mode gets its own code so the
		// caller can tell the two cases apart.
		if (StringUtils.isBlank(DeviceUtils.getNetworkType(context))) {
			if (DeviceUtils.isAirplaneMode(context)) {
				return -10801309;
			}
			return -10801303;
		}

		// Password rules are checked in order: at least 6 characters, at most 30, then only ASCII
		// letters and digits. For example "abc12" fails the first check with -10801201, and
		// "abc_123" passes the length checks but fails the last with -10801203.
		if (null == password || password.length() < 6) {
			return -10801201;
		}

		if (password.length() > 30) {
			return -10801202;
		}

		if (!password.matches("[A-Za-z0-9]*")) {
			return -10801203;
		}
		Stopwatch watch = Stopwatch.create().start();
		int errCode = requestChangePassword();
		watch.stop();
		// Built only when a request was sent, so a run rejected by the checks above reports just
		// the end record.
		startRecord = 
				new ReportMessage(context,
						73,"120",
						watch.getStartTime(),
						errCode,
						watch.getElapsed(),getData());
		return errCode;
	}

	@Override
	protected void handleResult(Integer errCode) {
		// Reset happens on every result but a throttled one, so the next task can acquire.
		super.onPostExecute(errCode);

		// 重置请求限制
		LoginThrottle.release(errCode);

		WoaLog.info("ChangePwdTask", "errCode: " + errCode);
		long endTime = System.currentTimeMillis();
		long time = endTime - startTime;
		endRecord = 
				new ReportMessage(context,
						73,"0",
						startTime,
						errCode,
						time);
		if (endRecord != null) {
			EventReporter.report(context,endRecord);
		}
		if (startRecord != null) {
			EventReporter.report(context,startRecord);
		}
		EventReporter.flush(context,null);
		
		// On failure the status text replaces message only when it is non-blank; otherwise the
		// callback gets the server's resultMsg or the initial empty string.
		if (errCode == 0) {
			message = successMessage;
		} else {
			String s = OpenAPI.getStatusText(errCode);
			if (StringUtils.isNotBlank(s)) {
				message = s;
			}
		}
		callBack.callBack(errCode, message);

		// 上报结果
		OpenAPI.loginFeedBack(context, errCode == 0,
				errCode, token);
	}

	/**
	 * 发送修改密码请求，执行修改密码，并获取结果，如果请求不成功，将会返回错误码
	 * 
	 * @return 请求成功时，返回服务端的结果码，其他情况，返回错误码
	 */
	private int requestChangePassword() {
		String response = null;
		try {
			// 请求地址
			String url = EnvConfig.appPath + "/password/changePassword.shtm";
			StringBuilder result = new StringBuilder();
			// 请求参数
			result.append("pubKeyVersion="
					+ RsaEncryptor.getVersion());
			result.append("&password="
					+ RsaEncryptor.encrypt(password));
			String s = OpenAPI.getUserId(context);
			if (!TextUtils.isEmpty(s)) {
				result.append("&sndaId=" + s);
			}
			result.append("&sessionId=" + sessionId);
			result.append("&extParamIn=");

			// 获取响应
			ApiResult apiResult = HttpRequestHelper
					.request(
							context,
							EnvConfig.hosts[EnvConfig.primaryIndex],
							url,
							result.toString(),
							HttpClientTools.encoding);

			// On a transport failure the raw response is kept through setData for reporting, and
			// the transport's code becomes the result.
			if (!apiResult.isSuccess()) // 请求失败，直接获取错误码
			{
				setData(apiResult.getResponse());
				message = OpenAPI.getStatusText(apiResult.getCode());
				return apiResult.getCode();
			}
			response = apiResult.getResponse();
			// 解析返回结果
			JSONObject obj = new JSONObject(response);
			// getInt throws when resultCode is missing, which lands in the catch below; resultMsg
			// and token become empty strings when absent.
			int errCode = obj.getInt("resultCode");
			message = obj.optString("resultMsg");
			token = obj.optString("token");
			return errCode;
		} catch (Exception e) {
			WoaLog.errorWithThrowable("ChangePwdTask", "调用接口进行修改密码出错: ", e);
			setData(response);
			// Any exception, including failures inside RsaEncryptor.encrypt or JSON parsing, is
			// mapped to the network error code chosen by HttpRequestHelper.
			return HttpRequestHelper.getNetworkErrorCode(context);
		}
	}

	@Override
	protected void onPostExecute(Object errCode) {
		Integer i = (Integer) errCode;
		handleResult(i);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return checkAndChangePassword(Arrays.copyOf(params, params.length,
				String[].class));
	}




}
