/*
 * GridView that passes a ProxyContextImpl's base context, or any other context unchanged, to the
 * GridView constructor of the same signature. As a result, getContext() on the grid never returns
 * the proxy.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJGridView extends GridView {
	public XJGridView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJGridView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * Only valid from LOLLIPOP (API 21), where the defStyleRes super constructor exists. The
	 * annotation does not guard older devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
