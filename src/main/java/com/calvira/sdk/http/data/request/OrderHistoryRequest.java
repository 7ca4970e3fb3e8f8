/*
 * Declares no fields of its own; it carries only what BaseRequest provides.
 */
package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 订单历史
 */
public class OrderHistoryRequest extends BaseRequest {
    private static final long serialVersionUID = -1310929437753721938L;
}
