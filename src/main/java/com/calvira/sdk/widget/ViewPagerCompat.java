package com.calvira.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * support-v4 的 ViewPager，可写在插件布局里（ProxyContextImpl 换成它的 base context）
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}
}
