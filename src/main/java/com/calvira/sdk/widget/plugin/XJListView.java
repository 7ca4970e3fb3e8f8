/*
 * ListView that hands its superclass the getBaseContext() of a ProxyContextImpl, or any other
 * context unchanged. The attrs and style arguments are forwarded untouched by all four
 * constructors.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJListView extends ListView {
	public XJListView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJListView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * Needs LOLLIPOP (API 21), the first level with this super constructor. TargetApi adds no
	 * runtime guard.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
