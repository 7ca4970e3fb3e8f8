package com.quararex.woa;

import android.content.Context;
import android.os.Build;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CustomMobileLoginCallBack;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 定制手机号登录/绑定: 请服务端给该号码发验证码 (/woa/mobile/sendcode.shtm), 回调 -10801102
 * (需要输入验证码) 和验证令牌; 验证码由 validateCodeLogin/validateCodeBind 提交. 同时开始在收件箱中
 * 查找验证码短信 (SmsCodePollTask).
 */
public class CustomMobileLoginTask extends BaseTask {
	Context context;
	long startTime;
	String deviceTag;
	String token;
	String mobileNum;
	boolean timerStarted = false;
	private CustomMobileLoginCallBack callBack;
	private boolean needBind;

	public CustomMobileLoginTask(CustomMobileLoginCallBack callBack, Context context,
			boolean needUI, String mobile, boolean needBind, String attributes) {
		this.callBack = callBack;
		this.context = context;
		this.mobileNum = mobile;
		this.needBind = needBind;
		this.deviceTag = Build.MODEL + "|";
	}

	protected Integer sendCode(String... params) {
		if (!LoginThrottle.tryAcquire()) {
			return -10801019;
		}
		if (StringUtils.isBlank(mobileNum)) {
			return -10801101;
		}
		if (mobileNum.indexOf('+') >= 0) {
			return -10801207;
		}
		if (mobileNum.startsWith("0")) {
			return -10801204;
		}
		if (!mobileNum.matches("[0-9]{11}")) {
			return -10801205;
		}
		startTime = System.currentTimeMillis();
		int[] err = new int[1];
		JSONObject obj = LoginClient.getJson(context, "/mobile/sendcode.shtm",
				"mobile=" + LoginClient.enc(mobileNum) + "&bind="
						+ (needBind ? "1" : "0"), err);
		if (obj == null) {
			return err[0];
		}
		int code = obj.optInt("resultCode", -10801002);
		if (code != 0) {
			return code;
		}
		token = obj.optString("token");
		PrefsStore.saveMobile(context, mobileNum);
		return -10801102;
	}

	@Override
	protected void handleResult(Integer code) {
		LoginThrottle.release(code);
		callBack.callBack(code, OpenAPI.getStatusText(code), token, mobileNum);
		EventReporter.flush(context, new ReportMessage(context,
				VarControlTools.loginStatus, "0", VarControlTools.startTime.getTime(),
				code, System.currentTimeMillis() - VarControlTools.startTime.getTime()));
		if (code == -10801102 && !timerStarted) {
			timerStarted = true;
			new Timer(true).schedule(new SmsCodePollTask(this), 3000L, 3000L);
		}
	}

	@Override
	protected void onPostExecute(Object code) {
		handleResult((Integer) code);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendCode((String[]) params);
	}
}
