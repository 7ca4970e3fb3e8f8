package com.calvira.sdk.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * 下拉刷新 / 上拉加载的容器：刷新开始时通知 delegate
 */
public class BGARefreshLayout extends LinearLayout {

	private BGARefreshLayoutDelegate mDelegate;
	private BGANormalRefreshViewHolder mRefreshViewHolder;
	private boolean mIsShowLoadingMoreView = true;
	private boolean mPullDownRefreshEnable = true;

	public BGARefreshLayout(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
		setOrientation(VERTICAL);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
		setOrientation(VERTICAL);
	}

	public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
		mRefreshViewHolder = refreshViewHolder;
	}

	public void setDelegate(BGARefreshLayoutDelegate delegate) {
		mDelegate = delegate;
	}

	public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
		mIsShowLoadingMoreView = isShowLoadingMoreView;
	}

	public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
		mPullDownRefreshEnable = pullDownRefreshEnable;
	}

	/**
	 * 开始刷新（不能下拉刷新时不做）
	 */
	public void beginRefreshing() {
		if (mPullDownRefreshEnable && mDelegate != null) {
			mDelegate.onBGARefreshLayoutBeginRefreshing(this);
		}
	}

	public interface BGARefreshLayoutDelegate {
		/**
		 * 开始刷新
		 */
		void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

		/**
		 * 开始加载更多；返回 false 表示没有更多
		 */
		boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
	}
}
