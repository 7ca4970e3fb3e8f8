/*
 * Adds no payload; instances carry only the state inherited from BaseResponse.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 绑定手机
 * 
 */
public class BindPhoneResponse extends BaseResponse {

    private static final long serialVersionUID = -7515368498787519847L;

}
