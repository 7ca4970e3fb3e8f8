/*
 * A TabHost whose constructors unwrap a ProxyContextImpl to the context from getBaseContext() and
 * forward all other arguments to the matching superclass overload.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTabHost extends TabHost {

	/**
	 * A non-proxy or null context passes straight through. Only one wrapper level is removed.
	 */
	public XJTabHost(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJTabHost(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

    /**
     * Unlike the other widgets here, the three-argument TabHost constructor is also limited to API
     * 21, so this overload carries the same annotation as the four-argument one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
    }

    /**
     * The annotation adds no runtime guard, so callers below API 21 must not reach this overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJTabHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
