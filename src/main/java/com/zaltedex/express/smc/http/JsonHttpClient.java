package com.zaltedex.express.smc.http;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * 以JSON正文提交，返回解析后的JSON应答（JSONObject或JSONArray）
 */
public class JsonHttpClient {

	private static JsonHttpClient instance;

	public static synchronized JsonHttpClient getInstance() {
		if (instance == null) {
			instance = new JsonHttpClient();
		}
		return instance;
	}

	public Object sendJsonString(String url, String json) throws IOException, JSONException {
		return new JSONTokener(SimpleHttpClient.post(url, json, "application/json;charset=UTF-8")).nextValue();
	}
}
