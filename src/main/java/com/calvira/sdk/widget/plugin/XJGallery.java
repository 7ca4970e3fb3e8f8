/*
 * Gallery that builds itself on the base context when handed a ProxyContextImpl, and on the given
 * context otherwise. Each constructor forwards its remaining arguments untouched to the Gallery
 * constructor with the same shape.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJGallery extends Gallery {
	public XJGallery(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJGallery(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public XJGallery(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	/**
	 * The defStyleRes overload exists only from API 21. TargetApi marks this without adding any
	 * runtime check.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XJGallery(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}
}
