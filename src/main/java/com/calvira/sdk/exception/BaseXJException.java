package com.calvira.sdk.exception;

/**
 * SDK 业务异常：code 为错误码（未给出时为 -1），message 为给用户看的提示
 */
public class BaseXJException extends Exception {

    private static final long serialVersionUID = 1L;

    private int code = -1;

    public BaseXJException(String msg) {
        super(msg);
    }

    public BaseXJException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 简短提示：错误码加信息
     */
    public String getSimpleMsg() {
        return code + ":" + getMessage();
    }
}
