/*
 * Adds no payload of its own; instances carry only the state inherited from BaseResponse.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

/**
 * 设置游戏角色信息
 * 
 */
public class UserGameRoleResponse extends BaseResponse {

    private static final long serialVersionUID = -6860649132210578186L;

}
