package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;

/**
 * CMBC H5 支付：显示 TipManager 传来的 html
 */
public class CMBCWebActivity extends BaseActivity {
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
        load(webView);
    }

    protected void load(WebView webView) {
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
