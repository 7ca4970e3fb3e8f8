/*
 * Countdown text view, typically used on a verification-code button. startRun disables the view
 * and runs the view itself as a Runnable, which ticks once per second through postDelayed and
 * shows "<seconds><loadingText>" on each tick. When the count reaches zero, stopRun applies the
 * end style, resets the count to times, shows loadingOverText and enables the view again.
 * computeTime and stopRun read the style setters' values on every tick, and ReflectResource
 * defaults apply unless both a color and a drawable are set for that phase.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

/**
 * TextView Deadline Extension
 */
public class TimeTextView extends TextView implements Runnable {
	private Context mContext;

	/* Screen refresh time flag */
	private boolean isRefreshCanvas;
	/* Time view style */
	private Drawable runDrawable,endDrawable;
	private int runTextColor, endTextColor;
	/* Times, the unit for the seconds */
	private long secondsLeft, times = 60;
	/* Thread run flag */
	private boolean run;
	/* Is it to obtain the flag verification code */
	private boolean isRequestCode;
	/* Countdown style */
	private String loadingText, loadingOverText;

	public TimeTextView(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context );
		runDrawable = null;
		endDrawable = null;
		runTextColor = 0;
		endTextColor = 0;
		secondsLeft = 60;
		run = false;
		isRequestCode = false;
		isRefreshCanvas = true;

		loadingText = "s";
		loadingOverText = "重新获取";
		mContext = context;
		setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_yl_btn_login_normal"));
		setTextColor(ReflectResource.getInstance(mContext).getColor("white"));
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context , attrs);
		runDrawable = null;
		endDrawable = null;
		runTextColor = 0;
		endTextColor = 0;
		secondsLeft = 60;
		run = false;
		isRequestCode = false;
		isRefreshCanvas = true;

		loadingText = "s";
		loadingOverText = "重新获取";
		mContext = context;
		setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_yl_btn_login_normal"));
		setTextColor(ReflectResource.getInstance(mContext).getColor("white"));
	}
	
	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context , attrs, defStyle);
		runDrawable = null;
		endDrawable = null;
		runTextColor = 0;
		endTextColor = 0;
		secondsLeft = 60;
		run = false;
		isRequestCode = false;
		isRefreshCanvas = true;

		loadingText = "s";
		loadingOverText = "重新获取";
		mContext = context;
		setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_yl_btn_login_normal"));
		setTextColor(ReflectResource.getInstance(mContext).getColor("white"));
	}

	public void setTimes(long times){
		// Called during a run, this also changes the current count, not just the next one.
		this.secondsLeft = times;
		this.times = times;
	}

	public void setIsRefreshCanvas(boolean isRefreshCanvas){
		this.isRefreshCanvas = isRefreshCanvas;
	}

	public void setLoadingText(String loadingText){
		this.loadingText = loadingText;
	}

	public void setLoadingOverText(String loadingOverText){
		this.loadingOverText = loadingOverText;
	}

	public void setRunDrawable(Drawable runDrawable){
		this.runDrawable = runDrawable;
	}

	public void setEndDrawable(Drawable endDrawable){
		this.endDrawable = endDrawable;
	}

	public void setEndTextColor(int endTextColor){
		this.endTextColor = endTextColor;
	}

	public void setRunTextColor(int runTextColor){
		this.runTextColor = runTextColor;
	}

	private void computeTime() {

		// With this flag off, the style stays untouched and only the counter moves. With it on,
		// the style is applied again on every tick.
		if (isRefreshCanvas) {
			// The custom style applies only when the color is non-zero and the drawable is
			// non-null. A color of 0 counts as unset, so fully transparent black can't be chosen.
			if (this.runTextColor != 0 && this.runDrawable!=null) {
				setTextColor(runTextColor);
				setBackgroundDrawable(runDrawable);
			}else{
				setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_yl_btn_phone_code_gray"));
				setTextColor(ReflectResource.getInstance(mContext).getColor("white"));
			}
		}

		// The decrement comes after styling and before display, so with times 60 the first tick
		// shows "59s" and the last shows "1s". The tick after that reaches 0 and stops.
		secondsLeft--;
	}
	
	
	public boolean isRun()  
    {  
	    return this.run;  
    }
    public boolean isRequestCode(){
    	return isRequestCode;
    }
   
    // start the timer
    public void startRun()  
    {  
	    this.run = true;
	    // isRequestCode is never cleared in this class, so it stays true after stop and records
	    // that at least one countdown has started.
	    this.isRequestCode = true;
	    this.setEnabled(false);
	    
	    // The first tick runs at once on the caller's thread. Later ticks come from the view's
	    // handler on the UI thread, so startRun belongs on the UI thread.
	    this.run();      
    }

    // stop the timing
    public void stopRun()  
    {  
       	if (isRefreshCanvas) {
			if (this.endTextColor != 0 && this.endDrawable !=null) {
				setTextColor(endTextColor);
				setBackgroundDrawable(endDrawable);
			}else{
				setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("_yl_btn_login_normal"));
				setTextColor(ReflectResource.getInstance(mContext).getColor("white"));
			}
		}

		// The count is reset to times so the next startRun counts the full length again.
		secondsLeft = times;
		this.run = false;

		this.setText(loadingOverText);
		this.setEnabled(true);
    }

	@Override
	public void run() {
		if(this.run)  
        {  
			computeTime();
	        if(secondsLeft !=0){
		        String strTime = secondsLeft + loadingText;
		        this.setText(strTime);
		        this.postDelayed(this, 1000);  
	        }else{  
	        	// Removing any queued post of this runnable keeps an earlier tick from firing
	        	// after the countdown ends.
	        	this.removeCallbacks(this);  
	            this.stopRun();  
	        }  
        }else{  
        	// Once run is false (for example after an external stopRun), a queued tick only drops
        	// further posts.
        	this.removeCallbacks(this);  
        }  
	}

}
