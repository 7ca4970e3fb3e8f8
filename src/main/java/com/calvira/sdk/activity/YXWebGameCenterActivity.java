package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 游戏中心：打开 TipManager 传来的 url
 */
public class YXWebGameCenterActivity extends BaseActivity {
    private View contentView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(this).getLayoutView("yx_webview");
        setContentView(contentView);
        webView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "webview");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
