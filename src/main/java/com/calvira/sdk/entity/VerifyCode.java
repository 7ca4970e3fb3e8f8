/*
 * Holds a verification code string together with its key code string, set and read through plain
 * accessors.
 */
package com.calvira.sdk.entity;

public class VerifyCode {
    // 串号
    private static final long serialVersionUID = -1443581043082740283L;
    private String verificationCode;
    private String keyCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
