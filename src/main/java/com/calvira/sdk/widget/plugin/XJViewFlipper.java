/*
 * A ViewFlipper with the two platform constructors, each giving the superclass the base context of
 * a ProxyContextImpl in place of the proxy.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.calvira.sdk.resource.ProxyContextImpl;

public class XJViewFlipper extends ViewFlipper {


    /**
     * Any other context, including null, is passed on unchanged, and only one level of
     * ProxyContextImpl is removed.
     */
    public XJViewFlipper(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
    }

    public XJViewFlipper(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
    }
}
