package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 微信下单参数（req_url 为下单地址）
 */
public class WeiXinPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String req_url;
    private String body;
    private String attach;
    private String service;
    private String version;
    private String mch_id;
    private String notify_url;
    private String nonce_str;
    private String out_trade_no;
    private String mch_create_ip;
    private String total_fee;
    private String limit_credit_pay;
    private String sign;

    public String getReq_url() {
        return req_url;
    }

    public String getBody() {
        return body;
    }

    public String getAttach() {
        return attach;
    }

    public String getService() {
        return service;
    }

    public String getVersion() {
        return version;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getMch_create_ip() {
        return mch_create_ip;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getLimit_credit_pay() {
        return limit_credit_pay;
    }

    public String getSign() {
        return sign;
    }
}
