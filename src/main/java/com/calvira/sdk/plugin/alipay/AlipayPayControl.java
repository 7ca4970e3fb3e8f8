/*
 * Runs an Alipay payment off the main thread and reports the outcome through ActionCallBack.
 * execute starts an AsyncTask whose background step hands the order string from AliPayResponse to
 * the Alipay PayTask and blocks until that returns a result string. onPostExecute, back on the
 * main thread, pulls the resultStatus value out of that string and maps it to a ResponseConstants
 * code. The activity, response and callback are fixed in the constructor, and a null callback just
 * skips reporting.
 */
package com.calvira.sdk.plugin.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.http.data.base.BaseResponse;
import com.calvira.sdk.http.data.response.AliPayResponse;
import com.calvira.sdk.plugin.IPay;

/**
 * 支付宝支付控制类
 */
public class AlipayPayControl implements IPay {

	private Activity activity;
	private AliPayResponse response;
	private ActionCallBack mActionCallBack;
	
	public AlipayPayControl(Activity activity,AliPayResponse response,ActionCallBack callBack) {
		this.activity = activity;
		this.mActionCallBack = callBack;
		this.response = response;
	}
	
	@Override
	public void execute() {
		new AlipayPayTask().execute();
	}
	
	private class AlipayPayTask extends AsyncTask<Void, Void, String> {


		public AlipayPayTask() {
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(String alipayResponse) {
			
			String resultStatus = "";
			try {
				// The result is split into ';' segments; for "a={1};resultStatus={9000}" the
				// second segment matches and getValue returns "9000". A null result or a segment
				// without '}' throws into the catch below, which reports REQUEST_FAIL.
				String result[]=alipayResponse.split(";");
				for (String s:result) {
					if (s.startsWith("resultStatus")) {
						resultStatus = getValue(s,"resultStatus");
					}
				}
				if (TextUtils.equals(resultStatus,"6001")) {		 
					if (mActionCallBack!=null) {
						BaseResponse callbackResponse = new BaseResponse();
						callbackResponse.setCode(ResponseConstants.REQUEST_CANCEL);
						callbackResponse.setMsg("支付失败");
						mActionCallBack.onActionResult(ResponseConstants.REQUEST_CANCEL,callbackResponse );
					}
				} else if (TextUtils.equals(resultStatus,"9000")) {
					if (mActionCallBack!=null) {
						BaseResponse callbackResponse = new BaseResponse();
						callbackResponse.setCode(ResponseConstants.REQUEST_SUCCESS);
						callbackResponse.setMsg("支付成功");
						mActionCallBack.onActionResult(ResponseConstants.REQUEST_SUCCESS,callbackResponse);
					}
				} else {
					if (mActionCallBack!=null) {
						mActionCallBack.onActionResult(ResponseConstants.REQUEST_FAIL,null );
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mActionCallBack!=null) {
					mActionCallBack.onActionResult(ResponseConstants.REQUEST_FAIL,null );
				}
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(activity);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(response.getData().getOrderInfo(), true);
			return result;
		}
	}
	
	/**
	 * Returns the text after key+"={" up to the first '}' in content, so "resultStatus={6001}"
	 * yields "6001"; with no '}' present, substring throws.
	 */
	private String getValue(String content, String key) {
		String prefix = key+"={";
		return content.substring(content.indexOf(prefix)+prefix.length(),
				content.indexOf("}"));
	}
}
