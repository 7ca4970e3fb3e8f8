/*
 * QuickContactBadge that gives its superclass the unwrapped base context of a ProxyContextImpl, or
 * any other context unchanged. The attrs and style values are forwarded as received in each of the
 * four constructors.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJQuickContactBadge extends QuickContactBadge {

	public XJQuickContactBadge(Context context) {
		// A null context fails the instanceof test and so reaches super unchanged.
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJQuickContactBadge(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJQuickContactBadge(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	@TargetApi(21)
	public XJQuickContactBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
