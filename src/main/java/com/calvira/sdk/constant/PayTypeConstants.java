/*
 * Payment channel codes, kept as the strings "1" through "6", so they are compared as text, not as
 * numbers.
 */
package com.calvira.sdk.constant;

public class PayTypeConstants {
    public final static String ALIPAY = "1"; //支付宝
    public final static String SFTPAY = "2"; //顺丰通
    public final static String CONPAY = "3"; //银联
    public final static String CARDPAY = "4"; //话费卡
    public final static String MSF = "5";//微信话费支付
    public final static String WX = "6";//微信支付
}
