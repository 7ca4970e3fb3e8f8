/*
 * Callback that receives a boolean parse status and a frame index.
 */
package com.calvira.sdk.widget.gif;

/**
 * 回调播放动画接口
 */
public interface GifAction {
	public void parseOk(boolean parseStatus,int frameIndex);
}
