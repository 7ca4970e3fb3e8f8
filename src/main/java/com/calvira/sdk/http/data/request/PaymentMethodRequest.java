/*
 * Adds no fields; every request value comes from BaseRequest.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 获取支付方式列表
 *
 *
 */
public class PaymentMethodRequest extends BaseRequest {
    private static final long serialVersionUID = 607374749550175830L;
}
