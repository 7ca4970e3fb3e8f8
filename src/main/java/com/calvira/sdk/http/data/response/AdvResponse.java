/*
 * Serializable holder for a single Adv payload; unlike the other responses here it does not extend
 * BaseResponse, so data is its only state.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.Adv;

import java.io.Serializable;

/**
 * 广告
 * 
 */

public class AdvResponse implements Serializable {
    
    private static final long serialVersionUID = 832590890944482645L;

    private Adv data;

    public Adv getData() {
        return data;
    }

    public void setData(Adv data) {
        this.data = data;
    }

}
