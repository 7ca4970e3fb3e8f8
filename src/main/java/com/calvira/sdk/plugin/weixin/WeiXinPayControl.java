/*
 * Runs an H5 WeChat-type payment in two steps. execute starts an AsyncTask that, in the
 * background, turns the WeiXinPay fields into XML via getParams, POSTs it to the request URL from
 * the same object and parses the XML reply into a map. Back on the main thread, a status of "0"
 * hands the returned token_id to PayPlugin.unifiedH5Pay with the WAP trade type, and any other
 * outcome shows a toast and reports REQUEST_PAY_FAIL. The success path reports nothing through the
 * callback here, and the callback must be non-null because the failure paths call it directly.
 */
package com.calvira.sdk.plugin.weixin;

import android.app.Activity;
import android.os.AsyncTask;

import com.minevio.pay.MainApplication;
import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.utils.Util;
import com.minevio.pay.utils.XmlUtils;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.entity.WeiXinPay;
import com.calvira.sdk.plugin.IPay;
import com.calvira.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WeiXinPayControl implements IPay{
	private ActionCallBack callBack;
	private WeiXinPay response;
	private Activity activity;
	
	public WeiXinPayControl(Activity activity,WeiXinPay response, ActionCallBack callBack) {
		this.response = response;
		this.activity = activity;
		this.callBack = callBack;
	}


	@Override
	public void execute() {
		new GetPrepayIdTask().execute();
	}
	
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

		public GetPrepayIdTask() {
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// A null map means the HTTP body was empty or could not be parsed: a toast, then the
			// failure callback.
			if (result == null) {
				ToastUtil.showToast("支付出现问题请联系客服",activity);
				callBack.onActionResult(ResponseConstants.REQUEST_PAY_FAIL, null);
			} else {
				// Only status "0" goes on to the H5 pay with token_id; a missing status fails.
				if ("0".equalsIgnoreCase(result.get("status"))) {
		  			RequestMsg msg =new RequestMsg();
		  			msg.setTokenId(result.get("token_id"));
		  			msg.setTradeType(MainApplication.PAY_WX_WAP);
		  			PayPlugin.unifiedH5Pay(activity, msg);
				} else {
					ToastUtil.showToast(" >获取prepayid失败，原因", activity);
					callBack.onActionResult(ResponseConstants.REQUEST_PAY_FAIL, null);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {

			String entity = getParams();

			byte[] buf = Util.httpPost(response.getReq_url(), entity);
			// A null or empty body becomes a null map, the same signal onPostExecute gets for a
			// parse failure.
			if (buf == null || buf.length == 0) {
				return null;
			}
			// The bytes are decoded with the platform default charset.
			String content = new String(buf);
			try {
				return XmlUtils.parse(content);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Builds the request XML from eleven WeiXinPay fields plus its ready-made sign; nothing is
	 * signed or checked here, so the values go out exactly as received.
	 */
	public String getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("body", response.getBody());
		params.put("attach", response.getAttach());
		params.put("service", response.getService());
		params.put("version", response.getVersion());
		params.put("mch_id", response.getMch_id());
		params.put("notify_url", response.getNotify_url());
		params.put("nonce_str", response.getNonce_str());
		params.put("out_trade_no", response.getOut_trade_no());
		params.put("mch_create_ip", response.getMch_create_ip());
		params.put("total_fee", response.getTotal_fee());
		params.put("limit_credit_pay", response.getLimit_credit_pay());
		
		// 上面参数的签名
		params.put("sign", response.getSign());
		
		return XmlUtils.toXml(params);
	}

}
