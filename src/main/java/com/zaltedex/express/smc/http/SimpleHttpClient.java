package com.zaltedex.express.smc.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 表单方式提交（UTF-8），返回服务器应答文本
 */
public class SimpleHttpClient {

	private static SimpleHttpClient instance;

	public static synchronized SimpleHttpClient getInstance() {
		if (instance == null) {
			instance = new SimpleHttpClient();
		}
		return instance;
	}

	public String sendPostStringForm(String url, List<BasicNameValuePair> params) throws ClientProtocolException, IOException {
		return post(url, URLEncodedUtils.format(params, "UTF-8"), "application/x-www-form-urlencoded;charset=UTF-8");
	}

	static String post(String url, String body, String contentType) throws ClientProtocolException, IOException {
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
		} catch (IllegalArgumentException | java.net.MalformedURLException e) {
			throw new ClientProtocolException(e.getMessage(), e);
		}
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ClientProtocolException("HTTP " + code);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) != -1;) {
					buf.write(b, 0, n);
				}
				return buf.toString("UTF-8");
			}
		} finally {
			conn.disconnect();
		}
	}
}
