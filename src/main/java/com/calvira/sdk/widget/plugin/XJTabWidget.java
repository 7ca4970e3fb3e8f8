/*
 * A TabWidget that replaces a ProxyContextImpl argument with its base context in each constructor
 * before the superclass sees it. Attributes and style values are forwarded unchanged.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTabWidget extends TabWidget {

	/**
	 * The swap happens inside the super call because nothing may run before it in a constructor.
	 */
	public XJTabWidget(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJTabWidget(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XJTabWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr, defStyleRes);
    }


}
