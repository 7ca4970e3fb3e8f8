/*
 * A TableRow whose two constructors unwrap a ProxyContextImpl to the context returned by
 * getBaseContext() before calling super.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJTableRow extends TableRow {

	/**
	 * Non-proxy contexts and null pass through unchanged, and only one wrapper level is removed.
	 */
	public XJTableRow(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJTableRow(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

}
