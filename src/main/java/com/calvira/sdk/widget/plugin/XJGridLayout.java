/*
 * GridLayout that unwraps a ProxyContextImpl to its getBaseContext() result in every constructor
 * and forwards the rest unchanged. The class-level annotation reflects that the framework
 * GridLayout only exists from API 14 (ICE_CREAM_SANDWICH).
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class XJGridLayout extends GridLayout {
	public XJGridLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJGridLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * This overload additionally needs API 21, where the four-argument view constructor was added.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
