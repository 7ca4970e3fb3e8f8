/*
 * Sends an API request after a connectivity check, appends the app's identifying parameters and
 * turns failures into ApiResult error codes.
 */
package com.quararex.woa;

import android.content.Context;

import com.quararex.woa.android.OpenAPI;

public class HttpRequestHelper {

	/**
	 * 发起too请求
	 * 
	 * @param context
	 * @param host
	 *            请求Host
	 * @param path
	 *            请求path
	 * @param queryString
	 *            请求参数
	 * @param method
	 *            Http 请求方法 POST or GET
	 */
	public static ApiResult request(Context context, String host, String path,
			String queryString, String method) {
		// 检查网络连接情况是否正常
		String nType = DeviceUtils.getNetworkType(context);
		// A blank network type means there is no connection. Airplane mode gives -10801309,
		// anything else gives -10801303, and no request is sent.
		if (StringUtils.isBlank(nType)) {
			if (DeviceUtils.isAirplaneMode(context))
				return new ApiResult(-10801309);
			else
				return new ApiResult(-10801303);
		}

		// 请求参数中增加appid、areaid、clientversion、endpointos
		queryString += "&appid=";
		// Each appended pair begins with &, so it follows the caller's own parameters; areaid
		// carries the configured API version.
		queryString += AppConfig.loadAppId(context);
		queryString += "&areaid=";
		queryString += AppConfig.getApiVersion();
		queryString += "&clientversion=";
		queryString += OpenAPI.getVersion();
		queryString += "&endpointos=";
		queryString += "android";

		HttpClientTools httpClientUtil = new HttpClientTools(host, method);
		ApiResult result = httpClientUtil.fetch(context, path, queryString);

		// A null result from fetch becomes -10801307 with the message "resp null".
		if (result == null) {
			return new ApiResult(-10801307, "resp null");
		}

		WoaLog.info("HttpClientUtil", "HOST[" + host + "]" + "PATH[" + path
				+ "]" + "REQ[" + queryString + "]" + " return["
				+ result.toString() + "]");

		return result;
	}

	public static int getNetworkErrorCode(Context context) {
		String nType = DeviceUtils.getNetworkType(context);
		// Only the exact string WIFI gives -10801308; any other type, null included, gives
		// -10801306.
		if ("WIFI".equals(nType)) {
			return -10801308;
		} else {
			return -10801306;
		}
	}
}
