package com.calvira.sdk.http.data.request;

import com.calvira.sdk.http.data.base.BaseRequest;

/**
 * 广告
 */
public class AdvRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String pcode;

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
