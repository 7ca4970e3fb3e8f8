/*
 * DialerFilter with only the one- and two-argument constructors. Each passes a ProxyContextImpl's
 * getBaseContext() result, or any other context as is, to the superclass.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DialerFilter;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJDialerFilter extends DialerFilter {
	public XJDialerFilter(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJDialerFilter(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}
}
