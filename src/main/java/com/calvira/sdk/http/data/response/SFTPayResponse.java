/*
 * Adds one SFTPay payload to whatever BaseResponse carries; data stays null until setData assigns
 * it, so callers should check before use.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.SFTPay;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 统一下单
 * 
 */
public class SFTPayResponse extends BaseResponse {

    private static final long serialVersionUID = 5216034679858292659L;

    private SFTPay            data;

    public SFTPay getData() {
        return data;
    }

    public void setData(SFTPay data) {
        this.data = data;
    }

}
