/*
 * A WebView whose constructors each replace a ProxyContextImpl argument with its getBaseContext()
 * result before calling the matching superclass constructor.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJWebView extends WebView {

	/**
	 * Only instances of ProxyContextImpl are swapped. Other contexts and null go to WebView as
	 * they are.
	 */
	public XJWebView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJWebView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    /**
     * The four-argument WebView constructor needs API 21. The annotation adds no runtime version
     * check, so callers on older versions must avoid this overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
