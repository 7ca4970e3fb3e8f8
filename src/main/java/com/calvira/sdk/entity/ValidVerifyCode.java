package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 验证码校验结果
 */
public class ValidVerifyCode implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loginName;

    public String getLoginName() {
        return loginName;
    }
}
