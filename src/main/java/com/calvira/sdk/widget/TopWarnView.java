/*
 * Scrolls one line of text from right to left across the top of the view. The first onDraw starts
 * a Timer that every 30 ms moves the text 5 px left through logic() and asks for a redraw from the
 * timer thread with postInvalidate; later onDraw calls paint the text at the current offset. Once
 * the text has fully left the left edge, a message to the handler reports REQUEST_SUCCESS to the
 * callback, and detaching from the window cancels the timer.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Top 方向跑马灯
 */
public class TopWarnView extends View  {
	
	private Paint paint;

	private float offsetX;
	private int textSize = 30;
	private int textColor = Color.WHITE;
	private String drawContent;
	private ActionCallBack callBack;
	private Timer timer;


	public TopWarnView(Context context, AttributeSet attrs) {
		
		super(context,attrs);
		paint = new Paint();
		drawContent = "";
	}

	public TopWarnView(Context context, String drawContent, ActionCallBack callBack) {
		super(context, null);

		offsetX = 0;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int displayWidth = wm.getDefaultDisplay().getWidth();

		if(ScreenUtil.isLandscape(context)){
			// This is the start position. For example, a 1920 px wide landscape display starts at
			// x = 1152, while portrait starts at the full width, just off the right edge.
			offsetX = (float) (displayWidth * 0.6);
		}else{
			offsetX = displayWidth ;
		}

		paint = new Paint();

		this.drawContent = drawContent;
		this.callBack = callBack;
	}

	/**
	 * Created without a Looper argument, the handler binds to the thread that builds the view, so
	 * the callback runs there and not on the Timer thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1==1) {
				if (callBack != null) {
					callBack.onActionResult(ResponseConstants.REQUEST_SUCCESS, null);
				}
			}
		};
	};

	protected void onDraw(Canvas canvas) {

		if(timer==null){
			timer=new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					logic();
					postInvalidate();
				}
			}, 0,30);
			
		}else{
			drawSub(canvas);
		}

		
	};	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if(timer!=null) timer.cancel();
	}

	/**
	 * drawSub and logic are synchronized on the view, so the timer thread's write to offsetX and
	 * the UI thread's read don't interleave.
	 */
	public synchronized void drawSub(Canvas canvas) {
		paint.setTextSize(textSize);
		paint.setColor(textColor);

		// The fixed baseline y = 30 matches the default text size of 30.
		canvas.drawText(drawContent, offsetX, 30, paint);
	}
	
	public synchronized void logic(){
		offsetX -=5;
		// once the text has fully scrolled off the left edge, notify the callback
		float txtWidth = paint.measureText(drawContent, 0, drawContent.length());
		// For example, 300 px of text starting at x = 1080 passes -300 after (1080 + 300) / 5 =
		// 276 ticks, about 8.3 s at 30 ms each.
		if(offsetX<0-txtWidth){
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
		
	}

}
