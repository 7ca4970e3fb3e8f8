package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 修改密码结果
 */
public class UpdatePwd implements Serializable {
    private static final long serialVersionUID = 1L;

}
