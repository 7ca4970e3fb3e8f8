package com.calvira.sdk.widget.refresh;

import android.content.Context;

/**
 * 默认的刷新样式（isLoadingMoreEnabled：能否上拉加载更多）
 */
public class BGANormalRefreshViewHolder {

	protected Context mContext;
	private boolean mIsLoadingMoreEnabled;

	public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
		mContext = context;
		mIsLoadingMoreEnabled = isLoadingMoreEnabled;
	}
}
