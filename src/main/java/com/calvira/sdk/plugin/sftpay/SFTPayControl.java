/*
 * Starts a payment by launching ExpressSmcClientActivity with the order serialized to JSON.
 * getParams copies the order fields from the SFTPay object into the library's OrderInfo, fixes the
 * charset to UTF-8, attaches the signature SFTPay already holds and returns the JSON text. execute
 * puts that text in the Intent together with the stage and a debug flag and starts the activity
 * for a result. No callback is kept here, so the outcome arrives in the calling activity's
 * onActivityResult with request code 1001.
 */
package com.calvira.sdk.plugin.sftpay;

import android.app.Activity;
import android.content.Intent;

import com.zaltedex.express.smc.ExpressSmcClientActivity;
import com.zaltedex.express.smc.enums.Stage;
import com.zaltedex.express.smc.vo.OrderInfo;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.SFTPay;
import com.calvira.sdk.plugin.IPay;

import org.json.JSONObject;

public class SFTPayControl implements IPay{
	private Activity activity;
	private SFTPay response;
	
	public SFTPayControl(Activity activity,SFTPay response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void execute() {
		Intent intent = new Intent();
		intent.putExtra("orderInfo", getParams());
		// The stage is always PROD; only isDebug follows the XJContants switch.
		intent.putExtra("stage", Stage.PROD.toString());
		intent.putExtra("isDebug", XJContants.SFT_PAY_SWITCH);
		intent.setClass(activity, ExpressSmcClientActivity.class);
		activity.startActivityForResult(intent, 1001); 
	}
	
	public String getParams() {
		// 首先获取到需要的参数并赋值
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCharset("UTF-8");
		orderInfo.setMerchantNo(response.getMerchantNo());
		orderInfo.setMerchantOrderNo(response.getMerchantOrderNo());
		orderInfo.setProductName(response.getProductName());
		orderInfo.setProductDesc(response.getProductDesc());
		orderInfo.setCurrency(response.getCurrency());
		orderInfo.setAmount(response.getAmount());
		orderInfo.setRequestTime(response.getRequestTime());
		orderInfo.setOutMemberId(response.getOutMemberId());
		orderInfo.setOutMemberRegistTime(response.getOutMemberRegistTime());
		orderInfo.setOutMemberRegistIP(response.getOutMemberRegistIP());
		orderInfo.setOutMemberVerifyStatus(response.getOutMemberVerifyStatus());//【0:未实名认证 1:已实名认证】
		orderInfo.setOutMemberName(response.getOutMemberName());
		orderInfo.setOutMemberMobile(response.getOutMemberMobile());
		orderInfo.setBankCardType(response.getBankCardType());
		orderInfo.setBankCode(response.getBankCode());
		orderInfo.setNotifyUrl(response.getNotifyUrl());
		orderInfo.setUserIP(response.getUserIP());
		orderInfo.setExts(response.getExts());
		orderInfo.setSignType(response.getSignType());
		orderInfo.getSignOriginal();
		// 签名
		orderInfo.setSignMsg(response.getSignMsg());
		JSONObject jo = orderInfo.getOrderJson();
		return jo.toString();
	}
	
}
