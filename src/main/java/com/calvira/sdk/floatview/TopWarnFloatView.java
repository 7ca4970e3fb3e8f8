package com.calvira.sdk.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.TopWarnView;

public class TopWarnFloatView extends BaseFloatingView {
	
	private Context mBaseContext;
	private TopWarnView contentView;
	private String drawContent;
	
	private ActionCallBack cancelCallBack;

	/**
	 * drawContent is passed on to TopWarnView; the caller must pass a non-application context.
	 */
	public TopWarnFloatView(Context context,String drawContent) {
		super(context.getApplicationContext());
		if(context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
			throw new IllegalArgumentException("TopWarnFloatView of Context can't be ApplicationContext!!!");
		}
		mBaseContext = context;
		this.drawContent = drawContent;
		// the content built from the base constructor had no text yet: build it again with it
		removeAllViews();
		addView(onCreateView(LayoutInflater.from(mContext)));
	}

	/**
	 * Runs first from the base constructor before this constructor body, while mBaseContext,
	 * drawContent and cancelCallBack are still null, so it uses the base's mContext; the
	 * constructor then runs it again with drawContent set.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_bg_topwarn"));
		contentView = new TopWarnView(mContext,drawContent,cancelCallBack);
		return contentView;
	}

}
