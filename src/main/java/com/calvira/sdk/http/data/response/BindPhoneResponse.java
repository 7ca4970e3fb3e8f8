package com.calvira.sdk.http.data.response;

import java.io.Serializable;

/**
 * 绑定手机
 * 
 */
public class BindPhoneResponse implements Serializable {

    /**
     * Carries no fields; only the serial id is kept, so this class bears no payload.
     */
    private static final long serialVersionUID = -7515368498787519847L;

}
