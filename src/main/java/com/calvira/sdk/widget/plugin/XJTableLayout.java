/*
 * A TableLayout with only the two platform constructors, each passing the superclass the base
 * context of a ProxyContextImpl.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTableLayout extends TableLayout {

	/**
	 * Any other context, including null, fails instanceof and is forwarded as is.
	 */
	public XJTableLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJTableLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

}
