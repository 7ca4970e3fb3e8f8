/*
 * Shows a checkout page from a bundled HTML asset in a WebView while a background thread posts the
 * caller's order data to the server. The page load and the order reply report back as handler
 * messages 1002 and 1003, and whichever arrives second calls enterExpressSmc. That method reads
 * the stored server reply and passes it into the page through a JavaScript call. Each step appends
 * to a shared log buffer, which is uploaded when the activity finishes. finish then returns a JSON
 * message string to the caller under the extra "returnValue" with result code 1002.
 */
package com.zaltedex.express.smc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaltedex.express.smc.http.JsonHttpClient;
import com.zaltedex.express.smc.http.SimpleHttpClient;
import com.zaltedex.express.smc.utils.ConfigUtil;
import com.zaltedex.express.smc.utils.LogUtil;
import com.zaltedex.express.smc.utils.Logger;
import com.zaltedex.express.smc.utils.MobileHelper;
import com.zaltedex.express.smc.utils.ResourceUtil;
import com.zaltedex.express.smc.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressSmcClientActivity extends Activity {

	private WebView webView;
	private RelativeLayout splash_layout;
	private ConfigUtil configUtil;
	private MobileHelper mobileHelper;

	private String TAG = "ExpressSmcClientActivity";

	/**
	 * A StringBuffer is used because the UI thread, the worker threads and the script bridge all
	 * append to it; its methods are synchronized.
	 */
	private StringBuffer logStrBuffer;

	/**
	 * Both readiness flags are set only on the handler's thread, and both must be true before the
	 * page receives order data.
	 */
	private Boolean isLoadWebViewReady = false;
	private Boolean isReceiptOrderReady = false;

	private SharedPreferences sharedPreferences = null;
	private SimpleHttpClient httpClient = SimpleHttpClient.getInstance();

	/**
	 * Holds the text that finish returns to the caller; finish casts obj to String.
	 */
	private Message exitMsg = null;

	/**
	 * These flags choose which JavaScript entry point enterExpressSmc calls after a reload, and
	 * each is cleared once used.
	 */
	private Boolean isGotoWalletResult = false;
	private Boolean isGotoWalletBack = false;
	private String walletResult = "";
	
	private String errCode = "";
	private String errMessage = "";
	
	/**
	 * Replaced by the server's sessionToken when the order succeeds, and sent as "ticket" with the
	 * log upload.
	 */
	private String sessionToken = "ExpressSmcClientActivity";
	
	/**
	 * Makes finish set the result and upload the log only on the first call.
	 */
	private Boolean isFirstFinish = true;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		setContentView(ResourceUtil.getLayoutId(this, "layout_express_smc"));// 加载布局
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏

		LogUtil.d(TAG, "---------onCreae()----------");
		// init must run first because receiptOrder and loadWebView use configUtil, webView and
		// logStrBuffer; the request starts before the page so the two overlap.
		init();
		receiptOrder();
		loadWebView();
	}

	private void init() {
		LogUtil.d(TAG, "---------init()----start------");
		logStrBuffer = new StringBuffer();
		logStrBuffer.append("init() start. " + "\n");
		webView = findViewById(ResourceUtil.getId(this, "mainwebview"));
		splash_layout = findViewById(ResourceUtil.getId(this, "splash_layout"));
		// This preferences file carries the server reply from receiptOrder to enterExpressSmc,
		// including after the 1005 and 1006 reloads.
		sharedPreferences = getSharedPreferences("express_smc", Activity.MODE_PRIVATE);
		mobileHelper = MobileHelper.getInstance(this);

		Intent intent = getIntent();

		String stage = intent.getStringExtra("stage");
		Boolean isDebug = intent.getBooleanExtra("isDebug", false);
		LogUtil.initLog(isDebug);
		configUtil = ConfigUtil.getInstance(this, stage, isDebug);
		
		logStrBuffer.append("init() end. " + "\n");
		LogUtil.d(TAG, "---------init()----end------");
	}

	/**
	 * 提交订单信息，获取交易信息
	 */
	private void receiptOrder() {
		logStrBuffer.append("receiptOrder()," + "enter \n");
		// Network I/O runs off the main thread, and outcomes go back through the handler so views
		// are touched only on the main thread.
		new Thread(new Runnable() {
			public void run() {
				logStrBuffer.append("receiptOrder,start----->>>\n");

				String payUrl = configUtil.getSmcServerUrl() + "expressSmc.htm?page=mobile";

				logStrBuffer.append("receipt order payUrl=" + payUrl + " \n");
				LogUtil.d(TAG, "payUrl=" + payUrl);

				String orderInfo = getIntent().getStringExtra("orderInfo");

				LogUtil.d(TAG, "orderInfo=" + orderInfo);

				// Starts as "" so that the JSON failure path has something to post even if no body
				// was received.
				Object result = "";

				try {

					List<BasicNameValuePair> orderPara = getOrderParaList(orderInfo);
					logStrBuffer.append("orderPara=" + orderPara + "\n");
					result = httpClient.sendPostStringForm(payUrl, orderPara);

					logStrBuffer.append("receipt order result. " + "\n");
					LogUtil.d(TAG, "result=" + result.toString());

					// The reply nests JSON inside a string, for example
					// {"transInfo":"{\"returnCode\":\"SUCCESS\",\"sessionToken\":\"T\"}"}, so
					// transInfo is parsed a second time.
					JSONObject jo = new JSONObject(result.toString());
					logStrBuffer.append("receipt order jo. " + "\n");
					String transInfo = jo.getString("transInfo");
					logStrBuffer.append("receipt order transInfo=" + transInfo + " \n");
					LogUtil.d(TAG, "transInfo=" + transInfo);

					JSONObject joTransInfo = new JSONObject(transInfo);
					logStrBuffer.append("receipt order joTransInfo. " + "\n");

					String returnCode = joTransInfo.getString("returnCode");
					logStrBuffer.append("receipt order returnCode=" + returnCode + " \n");
					LogUtil.d(TAG, "returnCode=" + returnCode);

					 // The check ignores case, so "success" also counts.
					 if (returnCode.equalsIgnoreCase("SUCCESS")) {
						LogUtil.d(TAG, "receipt order SUCCESS,send message.");
						sessionToken = joTransInfo.getString("sessionToken");
						// The raw reply is committed synchronously before message 1003 is sent, so
						// enterExpressSmc can read it.
						SharedPreferences.Editor et = sharedPreferences.edit();
						et.putString("result", result.toString());
						et.commit();
						Message msg = new Message();
						msg.what = 1003;
						msg.obj = result;
						handler.sendMessage(msg);

						logStrBuffer.append("receipt order SUCCESS,send message. " + "\n");
					 } else {
						LogUtil.d(TAG, "receipt order fail,send message.");
						Message msg = new Message();
						msg.what = 1001;
						msg.obj = result;
						handler.sendMessage(msg);

						logStrBuffer.append("receipt order fail,send message. " + "\n");
					 }

					LogUtil.d(TAG, "result=" + result.toString());
				} catch (ClientProtocolException e) {
					e.printStackTrace();

					Message msg = new Message();
					msg.what = 1001;
					msg.obj = "创建订单失败，请重试。";
					handler.sendMessage(msg);
					logStrBuffer.append("ClientProtocol Exception. " + "\n");
				} catch (IOException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1001;
					msg.obj = "创建订单失败，请重试。";
					handler.sendMessage(msg);
					logStrBuffer.append("IO Exception. " + "\n");
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1001;
					msg.obj = result;
					handler.sendMessage(msg);
					logStrBuffer.append("JSON Exception. " + "\n");
				} finally {
					logStrBuffer.append("<<<----------receiptOrder,end \n");
				}

			}
		}).start();
	}

	/**
	 * app主界面
	 */
	private void loadWebView() {
		logStrBuffer.append("loadWebView(). " + "\n");

		// The bridge is exposed to page scripts as "expressSmcApp" and receives this handler and
		// the log buffer, so messages it sends are handled by the switch below.
		WebAppInterface webAppInterface = new WebAppInterface(this, handler, configUtil, logStrBuffer);
		webView.addJavascriptInterface(webAppInterface, "expressSmcApp");

		WebSettings webSettings = webView.getSettings();// 实例化
		webSettings.setJavaScriptEnabled(true);// 开启脚本支持,否则不能回调js函数
		webSettings.setAllowUniversalAccessFromFileURLs(false);// 不允许file协议页面中的脚本访问任意来源
		// Messages 1005 and 1006 call this method again, reloading index.html so that the next
		// 1002 reaches enterExpressSmc with a wallet flag set.
		webView.loadUrl("file:///android_asset/express_smc/index.html");// 加载url

		webView.setWebViewClient(new WebViewClient() {
			// Returning true cancels navigation. For a server prefix S, S + "pay.htm" is loaded
			// here, while any other URL, or every URL when the prefix is empty, is blocked.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只在本WebView中打开收银台服务器的页面，其它地址不加载
				String smcServerUrl = configUtil.getSmcServerUrl();
				if (!StringUtils.hasText(smcServerUrl) || !url.startsWith(smcServerUrl)) {
					return true;
				}

				view.loadUrl(url);

				return false;
			}
		});

	}

	private void enterExpressSmc() {
		LogUtil.d(TAG, "enterExpressSmc()");

		// The preferences file persists, so this may also be a reply stored by an earlier run; an
		// empty value ends the activity.
		String result = sharedPreferences.getString("result", "");
		if (StringUtils.hasText(result)) {
			try {
				JSONObject jo = new JSONObject(result);

				// The wallet result takes priority over going back, which takes priority over a
				// normal entry; the 1006 error fields overwrite returnCode and message in the
				// reply before it is written as a script literal.
				if (isGotoWalletResult) {
					jo.put("returnCode", errCode);
					jo.put("message", errMessage);
					webView.loadUrl("javascript:goToWalletResult(" + jo + ")");
					isGotoWalletResult = false;
					
					logStrBuffer.append("enterExpressSmc(),isGotoWalletResult. " + "\n");
				} else if (isGotoWalletBack) {
					webView.loadUrl("javascript:goBackToDefault(" + jo + ")");
					isGotoWalletBack = false;

					logStrBuffer.append("enterExpressSmc(),isGotoWalletBack. " + "\n");
				} else {
					webView.loadUrl("javascript:getExpressSmcData(" + jo + ")");

					logStrBuffer.append("enterExpressSmc(). " + "\n");
				}
				// The splash stays visible if the stored reply fails to parse.
				hideSplash();
			} catch (JSONException e) {
				e.printStackTrace();

			}
		} else {
			logStrBuffer.append("enterExpressSmc(),no result,exit. " + "\n");
			exitMsg = new Message();
			exitMsg.obj = "{\"msg\":\"读取订单信息失败\"}";
			finish();
		}

	}

	/**
	 * Created as a field, so it binds to the main looper, and every readiness and wallet flag
	 * change happens on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LogUtil.d(TAG, "msg.what=" + msg.what);
			// Clearing exitMsg on every message stops stale exit text from outliving it; only 1001
			// sets it again.
			exitMsg = null;
			switch (msg.what) {
				case 1001:

					logStrBuffer.append("handler,receive msg:EXIT_SMC_CLIENT. " + "\n");
					exitMsg = msg;
					String msgStr = msg.obj.toString();// 将JsonObject对象转换成json格式字符串
					LogUtil.d(TAG, "msgStr=" + msgStr);
					finish();
					break;
	
				case 1002:
	
					logStrBuffer.append("handler,receive msg:LOAD_WEBVIEW_FINISH. " + "\n");
					isLoadWebViewReady = true;
					LogUtil.d(TAG, "LOAD_WEBVIEW_FINISH,isLoadWebViewReady=" + isLoadWebViewReady + ",isReceiptOrderReady=" + isReceiptOrderReady);
					// For example, if 1002 comes first only its flag is set, and the later 1003
					// triggers entry; after a reload, 1002 alone re-enters because
					// isReceiptOrderReady stays true.
					if (isLoadWebViewReady && isReceiptOrderReady) {
						enterExpressSmc();
					}
					break;
	
				case 1003:
	
					logStrBuffer.append("handler,receive msg:RECEIPT_ORDER_FINISH. " + "\n");
					isReceiptOrderReady = true;
					
					LogUtil.d(TAG, "RECEIPT_ORDER_FINISH,isLoadWebViewReady=" + isLoadWebViewReady + ",isReceiptOrderReady=" + isReceiptOrderReady);
					if (isLoadWebViewReady && isReceiptOrderReady) {
						enterExpressSmc();
					}
					break;
	
				case 1004: 
					// 1004 appends text supplied by the sender straight to the log buffer.
					logStrBuffer.append(msg.obj.toString());
					break;
					
				case 1005:
					logStrBuffer.append("handler,receive msg:RE_LOAD_WEB_VIEW. " + "\n");
					LogUtil.d(TAG, "RE_LOAD_WEB_VIEW");
					isGotoWalletBack = true;
					loadWebView();
					break;
					
				case 1006:
					logStrBuffer.append("handler,receive msg:GOTO_WALLET_RESULT. " + "\n");
					LogUtil.d(TAG, "GOTO_WALLET_RESULT");
					isGotoWalletResult = true;
					
					// 1006 expects a Bundle holding the strings errCode and errMessage.
					Bundle bundle = (Bundle)msg.obj;
					errCode = bundle.getString("errCode");
					errMessage = bundle.getString("errMessage");
					
					loadWebView();
					break;
					
				default:
					break;
			}
		}
	};

	/**
	 * When no exit message was set, the fallback JSON text is returned; later calls skip the
	 * result and the upload and only close the activity.
	 */
	public void finish() {
		if (isFirstFinish) {
			if (null == exitMsg) {
				exitMsg = new Message();
				exitMsg.obj = "{\"msg\":\"异常退出\"}";
			}
			
			LogUtil.d("test", "退出应用"+exitMsg.obj);
			logStrBuffer.append("退出应用"+exitMsg.obj);
			doSyncLog(logStrBuffer.toString());
			
			Intent intent = getIntent();
			intent.putExtra("returnValue", (String) exitMsg.obj);
			setResult(1002, intent);
			
			exitMsg = null;//防止再次调finish时，exitMsg未置为null，而出现重复退出
		}
		
		isFirstFinish = false;
		super.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; at its start it calls finish, and the
		// default handling may call finish again, which the isFirstFinish guard absorbs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示WebView，隐藏启动页
	 */
	private void hideSplash() {
		webView.setVisibility(View.VISIBLE);
		splash_layout.setVisibility(View.GONE);
	}

	/**
	 * 同步日志
	 */
	private void doSyncLog(final String logStr) {
		// The upload runs on its own thread because it is network I/O, and it posts
		// {"log","ticket"} to log.htm; any failure is only logged.
		new Thread(new Runnable() {
			public void run() {
				Logger.getLogger().writeWebConsoleLog(logStr);
				String log = Logger.getLogger().getLogStr();

				JSONObject params;
				try {
					params = new JSONObject();
					params.put("log", log);
					params.put("ticket", sessionToken);

					JSONObject jsonResp = (JSONObject) JsonHttpClient.getInstance().sendJsonString(configUtil.getSmcServerUrl() + "log.htm", params.toString());

					LogUtil.d(TAG, "向服务器发送日志结果：" + (jsonResp.getBoolean("success") ? "成功" : "失败"));
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}
		}).start();
	}

	/**
	 * Each top-level key becomes one form pair, nested values become their JSON text through
	 * getString, and the device info is added as the string mobileInfo. For example,
	 * {"id":"A1","amt":5} gives id=A1, amt=5 and mobileInfo.
	 */
	public List<BasicNameValuePair> getOrderParaList(String orderInfo) throws JSONException {
		List<BasicNameValuePair> orderList = new ArrayList<BasicNameValuePair>();

		JSONObject jo = new JSONObject(orderInfo);
		JSONObject mobileInfo = mobileHelper.getDeviceInfoJSON();
		jo.put("mobileInfo", mobileInfo.toString());

		for (@SuppressWarnings("unchecked")
		Iterator<String> iterator = jo.keys(); iterator.hasNext();) {
			String key = iterator.next();
			orderList.add(new BasicNameValuePair(key, jo.getString(key)));
		}
		return orderList;
	}

	/**
	 * The keys are joined into a query-style string without URL-encoding, and "&" is dropped after
	 * the last key by comparing the index with length() - 1. For example, {"a":"1","b":"2"} gives
	 * "a=1&b=2", and an empty object gives "".
	 */
	public String getOrderPara(String orderInfo) throws JSONException {
		StringBuffer sb = new StringBuffer();

		JSONObject jo = new JSONObject(orderInfo);
		int i = 0;
		for (@SuppressWarnings("unchecked")
		Iterator<String> iterator = jo.keys(); iterator.hasNext();) {
			String key = iterator.next();

			if (i == jo.length() - 1) {
				sb.append(key + "=" + jo.getString(key));
			} else {
				sb.append(key + "=" + jo.getString(key) + "&");
			}
			i++;
		}

		return sb.toString();
	}

}
