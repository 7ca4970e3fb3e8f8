/*
 * A GridView that measures its full content height instead of scrolling, so it can sit inside a
 * scrolling parent and show every row. Each constructor unwraps a ProxyContextImpl to its base
 * context before passing it to GridView; any other context passes through unchanged.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * GridView that expands to show all items instead of scrolling
 */
public class NoScrollGridview extends GridView {
	public NoScrollGridview(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context );
    }
     
    public NoScrollGridview(Context context, AttributeSet attrs) {
    	super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context , attrs);
    }
    public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
    	super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context , attrs, defStyle);
    }
     
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         
        // largest AT_MOST height so the grid measures all of its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits, so the
        // size must fit in the lower 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
