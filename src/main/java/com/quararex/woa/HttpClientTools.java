package com.quararex.woa;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientTools {

     // apache的HttpGet对象
    private HttpGet request;

    // 连接方式类型
    private String apnType = null;

    // 编码
    public static String encoding = "GB2312";

    private String host;
    // 是否是直接联网
    private boolean directConnection = true;

    private boolean proxyMode = false;

    public HttpClientTools(String url, String encoding) {
        if (url.startsWith("http://")) {
            host = url.substring(7);
        } else {
            host = url;
        }
        HttpClientTools.encoding = encoding;
    }

     /**
      * 无线模式与URL处理
      * 
      * @param ctx 上下文
      * @param log 日志
      * @return 根据联网方式新生成的URL
      */
    private String resolveBaseUrl(Context ctx, StringBuilder log) {
        String baseurl = getScheme() + host;
        directConnection = true;
        if (ctx == null) {
            WoaLog.error("HttpClientTools", "ctx is null");
            return baseurl;
        }

        NetworkInfo mNetworkInfo = null;
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                // 获取联网方式名称
                String netTypeName = mNetworkInfo.getTypeName();
                // 获取联网方式代号
                String netExtra = mNetworkInfo.getExtraInfo();
                if (netTypeName.equalsIgnoreCase("MOBILE")) {
                    if (netExtra == null) {
                        apnType = "unknown";
                    } else
                        apnType = netExtra;
                    if (netExtra != null) {
                        // netExtra为cmwap、uniwap或3gwap
                        if (netExtra.toLowerCase().startsWith("cmwap") || netExtra.toLowerCase().startsWith("uniwap")
                                || netExtra.toLowerCase().startsWith("3gwap")) {
                            baseurl = resolveProxyUrl(ctx, "http://10.0.0.172:80");
                            directConnection = false;
                            WoaLog.info("HttpClientTools", "切换到cmwap/uniwap/3gwap网络");
                        } else if (netExtra.startsWith("#777")) {
                            Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
                            Cursor metmp = ctx.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                            if (metmp.getCount() > 0) {
                                metmp.moveToFirst();
                                String user = metmp.getString(metmp.getColumnIndex("user")); // 电信移动网络的用户名
                                if (user == null || user.equals("")) {
                                    ;
                                } else if (user.startsWith("ctwap")) {
                                    baseurl = resolveProxyUrl(ctx, "http://10.0.0.200:80");
                                    directConnection = false;
                                    WoaLog.info("HttpClientTools", "切换到ctwap网络");
                                } else if (user.toLowerCase().startsWith("wap")) {
                                    baseurl = resolveProxyUrl(ctx, "http://10.0.0.200:80");
                                    directConnection = false;
                                    WoaLog.info("HttpClientTools", "切换到ctwap网络");
                                } else if (user.startsWith("ctnet")) {
                                } else if (user.toLowerCase().startsWith("card")) {
                                }
                            }                        }
                    }
                } else if (netTypeName.equalsIgnoreCase("WIFI") || netTypeName.equalsIgnoreCase("WI FI")) {
                    apnType = "wifi";
                }
            }
        } catch (Exception e) {
            WoaLog.errorWithThrowable("HttpClientTools", "error", e);
        }
        log.append("apntype:" + apnType).append("\n\t\t\t\t\t");
        return baseurl;
    }

    private String resolveProxyUrl(Context ctx, String defaultLink) {
        if (PrefsStore.isProxyMode(ctx)) {
            proxyMode = true;
            return getScheme() + host;
        } else {
            proxyMode = false;
            return defaultLink;
        }
    }

    private HttpClient newHttpClient() {
        return new DefaultHttpClient();
    }

    private HttpResponse executeRequest() throws IOException {
        if (!directConnection && !proxyMode) {
            request.addHeader("X-Online-Host", host);
        }
        HttpClient hc = newHttpClient();
        HttpParams params = hc.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpResponse rp = hc.execute(request);
        return rp;
    }

    private String getScheme() {
        return "http://";
    }

    public ApiResult fetch(Context ctx, String path, String query) {
        StringBuilder connBuilder = new StringBuilder("\n\t\t\t\t\t");
        String baseurl = resolveBaseUrl(ctx, connBuilder);
        String url = baseurl + path + "?" + query;
        connBuilder.append("URL:" + url).append("\n\t\t\t\t\t");
        connBuilder.append("encoding " + encoding).append("\n\t\t\t\t\t");
        try {
            ApiResult result = doRequest(ctx, url, connBuilder);
            connBuilder.append("code=" + result.getCode() + ",http_response = " + result.getResponse() + " ")
                    .append("\n\t\t\t\t\t");
            return result;
        } catch (Exception e) {
            connBuilder.append("error: " + e.getMessage()).append("\n\t\t\t\t\t");
            return new ApiResult(-10801307, e.getMessage());
        } finally {
            // 打印log
            WoaLog.info("HttpClientTools", connBuilder.toString());
            if (request != null) {
                try {
                    request.abort();
                } catch (Exception e) {
                    WoaLog.infoWithThrowable("HttpClientTools", "发生异常：", e);
                }
            }
            request = null;
        }
    }

    private ApiResult doRequest(Context ctx, String url, StringBuilder connBuilder) {
        HttpResponse hr;
        connBuilder.append("当前接入方式为:").append("\n\t\t\t\t\t");
        connBuilder.append("网络连接中...").append("\n\t\t\t\t\t");
        try {
            request = new HttpGet(url);
            hr = executeRequest();
            String contenttype = null;
            if (hr != null && hr.getFirstHeader("Content-Type") != null) {
                contenttype = hr.getFirstHeader("Content-Type").getValue();
            }
            // wap强制弹出wml页面
            if (contenttype != null && contenttype.indexOf("text/vnd.wap.wml") != -1) {
                connBuilder.append("移动资费页面，过滤！").append("\n\t\t\t\t\t");
                request.abort();
                request = null;
                request = new HttpGet(url);
                hr = executeRequest();
            }
            int code = 0;
            if (hr != null && hr.getStatusLine() != null) {
                code = hr.getStatusLine().getStatusCode();
            }
            connBuilder.append("HTTP Code :" + code).append("\n\t\t\t\t\t");

            if (code == 200) {
                connBuilder.append("数据接收完毕").append("\n\t\t\t\t\t");
                return new ApiResult(0, readBody(hr));
            } else {
                connBuilder.append("访问失败").append("\n\t\t\t\t\t");
                if (code == 499) {
                    if (!directConnection && !proxyMode) {
                        PrefsStore.clearProxyCache(ctx);
                    }
                }
                return new ApiResult(-10801305, "http_code_" + code + "_resp_" + readBody(hr));
            }
        } catch (IOException e) {
            if (!directConnection && proxyMode) {
                PrefsStore.markProxyFailure(ctx);
            }
            connBuilder.append("联网发生异常").append("\n\t\t\t\t\t");
            return new ApiResult(-10801304, e.getMessage());
        } catch (Exception e) {
            connBuilder.append("发生异常").append("\n\t\t\t\t\t");
            return new ApiResult(-10801307, e.getMessage());
        }
    }

    private String readBody(HttpResponse rp) {
        String result = null;
        try {
            result = EntityUtils.toString(rp.getEntity(), encoding);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
