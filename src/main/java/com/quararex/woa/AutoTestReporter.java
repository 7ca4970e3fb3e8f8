/*
 * Sends login-step reports to the self-check endpoint, but only while verbose logging is on.
 * initContext stores the context and device id. reportLogin keeps the last login type and starts a
 * new context id on an "init" step. It then builds a JSON body from parallel name and value arrays
 * and passes the step to an AccountRunnable on a new thread. postReport turns one step into a
 * form-encoded request, numbered by a shared sequence. All state is static, so initContext and an
 * "init" report must come before other steps, or postReport only logs.
 */
package com.quararex.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录信息点上报业务类
 */
public class AutoTestReporter {
	public static String autoLoginType = "autoLogin";
	public static String mobileAutoLoginType = "mobileAutoLogin";
	public static String mobileLoginType = "mobileLogin";
	public static String getMobileSessionIdType = "getMobileSessionId";
	public static String expLoginType = "expLogin";
	public static String customMobileLoginType = "customMobileLogin";
	public static String validateCodeLoginType = "validateCodeLogin";
	public static String pwdLoginType = "pwdLogin";
	public static String eCardLoginType = "eCardLogin";
	public static String eKeyLoginType = "eKeyLogin";
	public static String ptVerifyCodeLoginType = "ptVerifyCodeLogin";
	public static String fastLoginType = "fastLogin";
	/**
	 * reportLogin treats null as "keep the last login type", so callers passing this value report
	 * under currentLoginType until it is assigned.
	 */
	public static String loginTypeOverride = null;
	public static String initAction = "init";
	public static String callbackAction = "callback";
	public static String loginFeedBackAction = "loginFeedBack";
	public static String codeKey = "code";
	public static String isOkKey = "isOk";
	public static String loginOkAction = "loginOk";
	public static String resultCodeKey = "resultCode";
	public static String tokenKey = "token";

	private static Context appContext;
	private static String deviceId;
	private static String currentLoginType = "";
	/**
	 * Request counter sent as reqId. It is reset to 1 by an init step and advanced once per report
	 * that has a context id, so the first report after init sends reqId=1 and the next sends 2.
	 */
	private static int contextSeq = 1;
	private static String contextId = "";
	/**
	 * Set by enableAutoLoginFlag and cleared by each init step; it only decides whether an
	 * autoLogin feedback report gets the placeholder token.
	 */
	private static boolean autoLoginActive = false;

	public static void enableAutoLoginFlag() {
		autoLoginActive = true;
	}

	/**
	 * 初始化上下文
	 * 
	 * @param context context
	 */
	public static void initContext(Context context) {
		// When verbose logging is off, appContext stays null, so postReport never sends even if
		// verbose is enabled later.
		if (!WoaLog.verboseEnabled) {
			return;
		}
		appContext = context;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// getDeviceId throws SecurityException without phone-state permission; the catch
				// logs it and leaves deviceId null, which encodeParam sends as an empty imei.
				deviceId = tm.getDeviceId();
			}
		} catch (Exception e) {
			WoaLog.errorWithThrowable("AutoTestSender", "e", e);
		}
	}

	/**
	 * 执行上报
	 * 
	 * @param name name
	 * @param opName opName
	 * @param needUI needUI
	 * @param arrNames arrNames
	 * @param arrValues arrValues
	 */
	public static void reportLogin(String name, String opName, boolean needUI,
			String[] arrNames, Object[] arrValues) {
		if (!WoaLog.verboseEnabled) {
			return;
		}

		// A null or empty name falls back to the last non-empty one. Example:
		// reportLogin("pwdLogin", "init", ...) then reportLogin(null, "callback", ...) reports
		// both under pwdLogin.
		if ((name != null) && (!"".equals(name))) {
			currentLoginType = name;
		}
		name = currentLoginType;

		// 初始化上下文
		if (initAction.equals(opName)) {
			// A fresh context id groups the steps that follow, and their reqIds restart at 1.
			contextId = IdGenerator.createAndroidId();
			contextSeq = 1;
			autoLoginActive = false;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// Null arrays or arrays of different lengths give an empty "{}" body, with no error.
			if ((arrNames != null) && (arrValues != null)
					&& (arrNames.length == arrValues.length)) {
				for (int i = 0; i < arrNames.length; i++) {
					jsonObject.put(arrNames[i], arrValues[i]);
				}
			}

			// 检测登录成功
			if (jsonObject.optInt("resultCode", -1) == 0) {
				if ((autoLoginType.equals(name))
						&& (loginFeedBackAction.equals(opName)) && (autoLoginActive)) {
					jsonObject.put("token", "pwd autologin 没有token");
				}
				if (((pwdLoginType.equals(name))
						|| (eCardLoginType.equals(name)) || (eKeyLoginType
							.equals(name)))
						&& (loginFeedBackAction.equals(opName))) {

					jsonObject.put("token", "pwdlogin 没有token");
				}

			}

			// 创建线程
			new Thread(new AccountRunnable(name, opName, needUI, jsonObject))
					.start();
		} catch (Exception e) {
			// A failing put, such as a null key, is logged and no thread is started.
			WoaLog.errorWithThrowable("AutoTestSender", "e", e);
		}
	}

	/**
	 * 上报信息
	 * 
	 * @param name name
	 * @param opName opName
	 * @param needUI needUI
	 * @param jsonObject jsonObject
	 */
	static void postReport(String name, String opName, boolean needUI,
			JSONObject jsonObject) {
		// Without a prior init step the context id is blank, so the report is only written to the
		// log.
		if (StringUtils.isBlank(contextId)) {
			WoaLog.verbose("AutoTestSender", name
					+ " "
					+ opName
					+ " "
					+ jsonObject.toString()
					+ " 没有contextid");
			return;
		}

		String appId = AppConfig.getAppId();
		String clientVersion = "2.5.1";
		String endpointOS = "android";
		String sendTime = System.currentTimeMillis() + "";
		String needUIStr = "" + (needUI ? 1 : 0);
		// Post-increment: this report takes the current value and the next one gets value + 1.
		String reqId = contextSeq++ + "";
		String body = jsonObject.toString();

		String apiPath = EnvConfig.appPath + "/selfchk/send.shtm";
		StringBuilder sb = new StringBuilder();
		sb.append("appId=").append(encodeParam(appId)).append("&");
		sb.append("imei=").append(encodeParam(deviceId)).append("&");
		sb.append("reqId=").append(encodeParam(reqId)).append("&");
		sb.append("needUI=").append(encodeParam(needUIStr)).append("&");
		sb.append("clientVersion=").append(encodeParam(clientVersion))
				.append("&");
		sb.append("endpointOS=").append(encodeParam(endpointOS)).append("&");
		sb.append("sendTime=").append(encodeParam(sendTime)).append("&");
		sb.append("contextId=").append(encodeParam(contextId)).append("&");
		sb.append("name=").append(encodeParam(name)).append("&");
		sb.append("opName=").append(encodeParam(opName)).append("&");
		sb.append("body=").append(encodeParam(body));
		WoaLog.verbose("AutoTestSender", sb.toString() + " " + jsonObject.toString());
		// Reports always go to the host at EnvConfig.primaryIndex.
		String baseUrl = EnvConfig.hosts[EnvConfig.primaryIndex];

		// If initContext did not store a context, the report is built and logged but not sent.
		if (appContext != null) {
			HttpRequestHelper.request(appContext, baseUrl, apiPath, sb
					.toString(), HttpClientTools.encoding);
		}
	}

	private static String encodeParam(String param) {
		// Null and empty values become an empty parameter, e.g. "imei=&". Other values go through
		// the one-argument URLEncoder.encode, which turns spaces into '+'.
		if ((param == null) || ("".equals(param))) {
			return "";
		}
		return URLEncoder.encode(param);
	}
}
