/*
 * ExpandableListView that hands its superclass the base context of a ProxyContextImpl instead of
 * the proxy itself. All other contexts and the attrs and style arguments are forwarded unchanged,
 * so every inflated or coded instance ends up on the unwrapped context.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJExpandableListView extends ExpandableListView {
	public XJExpandableListView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJExpandableListView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * The four-argument super constructor only exists from LOLLIPOP (API 21). Lower SDK levels
	 * need one of the shorter constructors.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
