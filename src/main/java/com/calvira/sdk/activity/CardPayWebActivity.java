package com.calvira.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calvira.sdk.activity.base.BaseActivity;
import com.calvira.sdk.resource.ReflectResource;

public class CardPayWebActivity extends BaseActivity {
    private View contentView;
    private String html;
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(this).getLayoutView("yx_webview");
        setContentView(contentView);

    }


}
