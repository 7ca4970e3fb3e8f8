package com.calvira.sdk.http.data.base;

import java.io.Serializable;

/**
 * 返回基类：code 为 "100" 表示成功，否则 msg 为提示；exts 标明支付方式
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private String exts;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExts() {
        return exts;
    }
}
