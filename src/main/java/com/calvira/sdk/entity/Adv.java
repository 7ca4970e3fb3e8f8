package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 广告
 */
public class Adv implements Serializable {
    private static final long serialVersionUID = 1L;
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }
}
