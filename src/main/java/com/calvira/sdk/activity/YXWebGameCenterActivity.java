package com.calvira.sdk.activity;

import android.webkit.WebView;

/**
 * 游戏中心：打开 TipManager 传来的 url（页面同 CMBCWebActivity）
 */
public class YXWebGameCenterActivity extends CMBCWebActivity {

    @Override
    protected void load(WebView webView) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
