package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 注册
 */
public class RegisterResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
