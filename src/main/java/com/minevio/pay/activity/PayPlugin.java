/*
 * Static entry points that start each payment flow from a caller's Activity and a RequestMsg.
 * Scan, app and H5 payments go through a fresh PayDialogInfo. Micro payments open
 * PaySDKCaptureActivity. The unified pay method builds one merchant bean for each trade type and
 * shows a chooser dialog. The instance side adds a loading helper and an MD5 request signer.
 */
package com.minevio.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.MchBean;
import com.minevio.pay.bean.RequestMsg;
import com.minevio.pay.utils.DialogHelper;
import com.minevio.pay.utils.MD5;
import com.minevio.pay.utils.PayDialogInfo;
import com.minevio.pay.utils.PayToast;
import com.minevio.pay.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as a base activity whose lifecycle overrides only defer to the superclass.
 */
public class PayPlugin extends BasePayActivity implements View.OnClickListener {

	/**
	 * 加载框
	 */
	protected ProgressDialog loadingDialog = null;
  
	/**
	 * 生命周期:程序获得焦点
	 */
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 生命周期:程序暂停
	 */
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 生命周期:停止
	 */
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 生命周期:销毁
	 */
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 生命周期:创建窗口
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 扫码付
	 * 
	 * @param context
	 * @param msg
	 */
	public static void unifiedSacndPay(Activity context, RequestMsg msg) {
		PayDialogInfo di = new PayDialogInfo(context);
		di.setMsg(msg);
		di.unifiedSacndPay(msg);
	}

	/**
	 * app支付
	 * 
	 * @param context
	 * @param msg
	 */
	public static void unifiedAppPay(Activity context, RequestMsg msg) {
		PayDialogInfo di = new PayDialogInfo(context);
		di.setMsg(msg);
		di.unifiedAppPay(msg);
	}

	/**
	 * h5支付
	 * 
	 * @param context
	 * @param msg
	 */
	public static Result unifiedH5Pay(Activity context, RequestMsg msg) {
		PayDialogInfo di = new PayDialogInfo(context);
		di.setMsg(msg);
		return di.unifiedH5Pay(msg);
	}
	
	public void showLoading(Context context, String msg) {
		// Posted to the UI thread, so it can be called from a background thread.
		runOnUiThread(new ShowLoadingRunnable(this, context, msg));
	}

	/**
	 * 静默支付
	 * 
	 * @param context
	 * @param msg
	 */
	public static void unifiedMicroPay(Activity context, RequestMsg msg) {
		PayToast payToast = new PayToast();
		// An empty or null token id stops the flow with a toast, and the capture screen never
		// opens.
		if (msg.getTokenId() == null || "".equals(msg.getTokenId())) {
			payToast.showToast(context, "tokenid不能为空");
		} else {
			PaySDKCaptureActivity.startActivity(context, msg);
		}
	}

	/**
	 * 统一支付
	 * 
	 * @param context
	 * @param msg
	 */
	public static void pay(Activity context, RequestMsg msg) {
		// Stores the request's signature in a static field on MainApplication. Each later call to
		// pay overwrites it.
		MainApplication.sign = msg.getSign();
		List<MchBean> mchBeans = new ArrayList<MchBean>();
		// The server type is split on a literal "|". For example, "a|b" yields two beans with
		// trade types "a" and "b". An empty server type yields one bean with an empty trade type,
		// since String.split returns a single empty element.
		String[] tradeTypes = msg.getServerType().split("\\|");
		for(int i = 0; i < tradeTypes.length; i++){
			MchBean mchBean = new MchBean();
			mchBean.setTradeType(tradeTypes[i]);
			mchBeans.add(mchBean);
		}
		PayDialogInfo di = new PayDialogInfo(context,mchBeans);
		di.setMsg(msg);
		DialogHelper.resize(context, di);
		di.show();
	}
	
	public String createSign(String signKey, Map<String, String> params) {
		// Presizes the builder at about ten characters per parameter. For example, 4 params give a
		// capacity of 50.
		StringBuilder sb = new StringBuilder((params.size() + 1) * 10);// 预分配长度
	  SignUtils.buildPayParams(sb, params, false);
		// The secret key is appended last, after the parameter string built by SignUtils, and is
		// hashed along with it.
		sb.append("&key=").append(signKey);
		// 调用一次MD5加密算法对账单签名的乱码字符串加密
		String signStr = sb.toString();
		String sign = "";
			// If the first MD5 call throws, the same call is made once more and its exception
			// propagates. The digest is upper-cased before it is returned.
			try {
				sign = MD5.md5s(signStr).toUpperCase();
			} catch (Exception e) {
				sign = MD5.md5s(signStr).toUpperCase();
			}
		return sign;
	}

	@Override
	public void onClick(View v) {

	}

}
