/*
 * Adds one UpdatePwd payload to whatever BaseResponse carries; data stays null until setData
 * assigns it, so callers should check it first.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.UpdatePwd;
import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 修改密码
 * 
 */
public class UpdatePwdResponse extends BaseResponse {

    private static final long serialVersionUID = -6658882776490600957L;

    private UpdatePwd         data;

    public UpdatePwd getData() {
        return data;
    }

    public void setData(UpdatePwd data) {
        this.data = data;
    }

}
