package com.minevio.pay;

/**
 * 支付插件的全局设置：网关地址、交易类型，以及 PayPlugin.pay 存下的签名密钥。
 */
public class MainApplication {

	/** 支付网关地址（宿主按环境设置） */
	public static String gatewayUrl;

	/** 商户签名密钥：PayPlugin.pay 存入 msg.getSign()，请求没有自带 signKey 时用它签名 */
	public static String sign;

	/** 交易类型 */
	public static final String QQ_SACN_TYPE = "pay.qq.native";
	public static final String ZFB_SCAN_TYPE = "pay.alipay.native";
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
	public static final String WX_SCAN_TYPE = "pay.weixin.native";
	public static final String PAY_QQ_WAP = "pay.qq.wappay";
	public static final String ZFB_APP_TYPE = "pay.alipay.app";
	public static final String MICRO_PAY_TYPE = "unified.trade.micropay";
}
