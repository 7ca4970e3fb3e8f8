/*
 * OverScroller, a scrolling helper rather than a view, built on the base context when given a
 * ProxyContextImpl and on the supplied context otherwise. Each constructor forwards the
 * interpolator, bounce coefficients and flywheel flag unchanged to the OverScroller constructor
 * with the same parameters.
 */
package com.calvira.sdk.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.calvira.sdk.resource.ProxyContextImpl;

@TargetApi(11)
public class XJOverScroller extends OverScroller {
	public XJOverScroller(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
	}

	public XJOverScroller(Context context, Interpolator interpolator) {
		super((context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context), interpolator);
	}

	/**
	 * The bounce coefficients are passed straight to super without any range check or adjustment
	 * here.
	 */
	public XJOverScroller(Context context, Interpolator interpolator, float bounceCoefficientX, float bounceCoefficientY) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, interpolator, bounceCoefficientX, bounceCoefficientY);
	}

	public XJOverScroller(Context context, Interpolator interpolator, float bounceCoefficientX, float bounceCoefficientY, boolean flywheel) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, interpolator, bounceCoefficientX, bounceCoefficientY, flywheel);
	}
}
