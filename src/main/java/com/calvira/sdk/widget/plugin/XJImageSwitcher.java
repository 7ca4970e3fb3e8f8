/*
 * ImageSwitcher with just the one- and two-argument constructors. Each unwraps a ProxyContextImpl
 * to its base context and hands the rest to the superclass unchanged.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJImageSwitcher extends ImageSwitcher {
	public XJImageSwitcher(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJImageSwitcher(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}
}
