/*
 * Sends HTTP GET and form POST requests through a client from SSLSocketFactoryEx and converts
 * between objects and JSON with Gson. The one-argument doGet and the two-argument doPost wrap
 * their timeout overloads in up to three attempts. When all attempts fail, they throw one
 * BaseXJException with a fixed network-unstable message. doPost also passes the reply through
 * Des3.decode. The timeout overloads log each request and reply through LogUtil and rethrow
 * low-level errors with that same message.
 */
package com.calvira.sdk.http;

import com.google.gson.Gson;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.rsa.Des3;
import com.calvira.sdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpToolkit {
	/**
	 * Used for both the connect timeout and the socket-read timeout, in milliseconds.
	 */
	private static final int DEFAULT_TIMEOUT = 15000;

	public static String doGet(String url) throws BaseXJException {
		String returnStr = null;
		int requestNum = 0;
		// At most three attempts: any exception from the timeout overload increments the counter
		// and loops again, and the first success breaks out.
		while (requestNum < 3) {
			try {
				returnStr = doGet(url, DEFAULT_TIMEOUT);
				break;
			} catch (Exception e) {
				requestNum++;
			}
		}

		// The timeout overload never returns null, so null here means all three attempts threw.
		if (returnStr == null) {
			throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
		}
		return returnStr;
	}

	public static String doGet(String url, int timeout) throws Exception {
		try {
			LogUtil.i("Get请求地址：   " + url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BufferedReader in = null;
		try {
			HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,timeout);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,timeout);
			HttpGet request = new HttpGet();

			request.setURI(new URI(url));

			HttpResponse response = client.execute(request);

			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode != HttpStatus.SC_OK) {
				LogUtil.i("  Get  httpCode：   " + responseCode);
				// A non-200 status is raised as SocketTimeoutException, so the retry loop in
				// doGet(url) treats it like a network failure.
				throw new SocketTimeoutException();
			}
			InputStream is = response.getEntity().getContent();
			in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Each line gets the platform separator NL appended, so lines a and b become
			// a+NL+b+NL, and an empty body gives an empty string.
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String resultStr = sb.toString();
			LogUtil.i("  Get请求返回：    " + resultStr);
			return resultStr;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		} finally {
			// Runs on every path, including success, where the reader was already closed above.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}

	public static String doPost(String url, List<NameValuePair> params)
			throws BaseXJException {
		int requestNum = 0;
		// A failure increments the counter and retries. The first reply is decoded and returned at
		// once, outside the try, so decoding is never retried.
		while (requestNum < 3) {
			String returnStr;
			try {
				returnStr = doPost(url, params, DEFAULT_TIMEOUT);
			} catch (Exception e) {
				requestNum++;
				continue;
			}
			return Des3.decode(returnStr);
		}

		throw new BaseXJException("您的网络不稳定，请确认网络环境后再尝试");
	}

	public static String doPost(String url, List<NameValuePair> params,
			int timeout) throws Exception {
		HttpPost httpRequest = new HttpPost(url);

		try {
			// The body is form-encoded as UTF-8. The query-style string below is built only for
			// the log, with unencoded values, so params [(rBody, X)] log as url?rBody=X.
			if (null != params) {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				String urlstring = "" + url;
				for (int i = 0; i < params.size(); i++) {
					if (i == 0) {
						urlstring = urlstring + "?" + params.get(i).getName()
								+ "=" + params.get(i).getValue();
					} else {
						urlstring = urlstring + "&" + params.get(i).getName()
								+ "=" + params.get(i).getValue();
					}
				}
				try {

					LogUtil.i("  post请求拼接地址：   " + urlstring);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					LogUtil.i("  post请求拼接地址：   " + url);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			try {
				HttpClient client = SSLSocketFactoryEx.getNewHttpClient();
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,timeout);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,timeout);
				HttpResponse httpResponse = client.execute(httpRequest);

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String response = EntityUtils.toString(httpResponse
							.getEntity());
					LogUtil.i("  post请求返回：   " + response);
					return response;
				} else {
					LogUtil.i("  post  httpCode：   " + httpResponse.getStatusLine().getStatusCode());
					// This is thrown inside the outer try, so the outer catch-all rethrows it with
					// the network-unstable message.
					throw new Exception("您的网络异常，请确认网络环境后再尝试");
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		}
	}

	/**
	 *
	 * 信息封装转换
	 */
	public static Object dataSwitch(String result, Class<?> classes) {
		try {
			// When parsing throws, the raw string is returned instead of an instance, so a
			// caller's cast to the target class then throws ClassCastException.
			return new Gson().fromJson(result, classes);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}

	public static String objToString(Object obj) {
		// Stays an empty string if serialization throws; the message is logged.
		String result = "";
		try {
			Gson gson = new Gson();
			result = gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
		return result;
	}
}
