package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * ListView that expands to show all items instead of scrolling
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// largest AT_MOST height so the list measures all of its rows
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
