/*
 * ImageView that unwraps a ProxyContextImpl to its base context in each constructor. It adds
 * setCustomImageResource, which loads a drawable through ReflectResource using that same unwrapped
 * context.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

public class XJImageView extends ImageView {
	public XJImageView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJImageView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

	}

	public XJImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr);
	}

	@TargetApi(21)
	public XJImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The id goes to ReflectResource.getDrawable instead of setImageResource, and getContext()
	 * supplies the base context for getInstance. If getDrawable yields null,
	 * setImageDrawable(null) leaves the view with no image.
	 */
	public void setCustomImageResource(int pluginResId) {
		Drawable drawable = ReflectResource.getInstance(getContext()).getDrawable(pluginResId);
		setImageDrawable(drawable);
	}
}
