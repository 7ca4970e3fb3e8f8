package com.minevio.pay.activity;

/**
 * H5 支付已启动：网页支付界面的结果（extra "resultCode"）以 requestCode 回到 onActivityResult。
 */
public class Result {

	public final int requestCode;

	public Result(int requestCode) {
		this.requestCode = requestCode;
	}
}
