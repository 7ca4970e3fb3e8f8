package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 获取代金券
 */
public class GetVolumeRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String minAmount;

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }
}
