/*
 * Static helpers that each open one SDK screen with an explicit Intent, passing at most one value
 * as an extra: a URL, a serialized PersonalInfo, a serialized BuildOrderRequest or an HTML string.
 * The game-center and customer-service helpers accept any Context and add FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when an activity is started from outside an Activity. The other four take
 * an Activity and open the screen in the caller's task. No state is kept and nothing waits for a
 * result.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvira.sdk.activity.CMBCWebActivity;
import com.calvira.sdk.activity.CardPayWebActivity;
import com.calvira.sdk.activity.MyCustomerActivity;
import com.calvira.sdk.activity.PayCenterActivity;
import com.calvira.sdk.activity.PersonalIofoEditActivity;
import com.calvira.sdk.activity.YXWebGameCenterActivity;
import com.calvira.sdk.entity.PersonalInfo;
import com.calvira.sdk.http.data.request.BuildOrderRequest;

public class TipManager {
	
	/**
	 * 去游戏中心！
	 */
	public static void tipToYXWebGameCenterActivity(Context mActivity, String url) {
		Intent intent = new Intent(mActivity, YXWebGameCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 跳转到客服详情界面！
	 */
	public static void tipToCustomServiceActivity(Context context) {
		Intent intent = new Intent(context, MyCustomerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到个人信息编辑界面！
	 */
	public static void tipToPersonalIofoEditActivity(Activity mContext, PersonalInfo info) {
		Intent intent = new Intent(mContext, PersonalIofoEditActivity.class);
		Bundle bundle = new Bundle();
		// putSerializable only compiles because PersonalInfo is Serializable; the key "user_info"
		// is the only link to the receiving screen and has to match the key it reads.
		bundle.putSerializable("user_info", info);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 去支付界面
	 */
	public static void tipToPayCenterActivity(Activity activity, BuildOrderRequest request) {
		Intent intent = new Intent(activity, PayCenterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order_info", request);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转到网银H5支付界面！
	 */
	public static void tipToCardPayWebActivity(Activity mActivity,String html) {
		Intent intent = new Intent(mActivity, CardPayWebActivity.class);
		// The HTML travels as a plain string extra, so a very large page counts against the Intent
		// transaction size limit.
		intent.putExtra("html", html);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 跳转到 CMBC H5 支付界面！
	 */
	public static void tipToCMBCWebActivity(Activity mActivity,String html) {
		Intent intent = new Intent(mActivity, CMBCWebActivity.class);
		intent.putExtra("html", html);
		mActivity.startActivity(intent);
	}
}
