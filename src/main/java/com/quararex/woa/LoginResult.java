package com.quararex.woa;

public class LoginResult {

    public int code;

    public String message;

    public String keyCode;

    public String sessionId;

    public String keySerial;

    public String detail;
    
    public String[] cardList;
    
    public String verifyInfo;

    public String account;

    public LoginResult(int statusCode) {
        code = statusCode;
    }

    public LoginResult(int errCode, String errMessage) {
        code = errCode;
        message = errMessage;
    }
}
