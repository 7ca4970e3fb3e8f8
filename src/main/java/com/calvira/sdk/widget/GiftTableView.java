/*
 * Builds a pull-to-refresh list of the user's owned gifts from a layout that ReflectResource
 * inflates. The constructor chain ends in init(), which inflates the layout, creates the empty
 * list and its adapter, finds the widgets, registers this view as the refresh delegate and starts
 * a refresh immediately. Refresh and load-more events then arrive at the two delegate overrides.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.UserGiftAdapter;
import com.calvira.sdk.entity.UserOwnGift;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.refresh.BGANormalRefreshViewHolder;
import com.calvira.sdk.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;

/**
 * 礼包列表
 */
public class GiftTableView extends LinearLayout implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;

    private BGARefreshLayout mBgaRefreshLayout;

    /**
     * The adapter holds this same list instance. New items must be added to this list, not to a
     * replacement list, followed by an adapter notify, or the ListView won't see them.
     */
    private ArrayList<UserOwnGift> userGiftList;

    private UserGiftAdapter userGiftAdapter;

    private Context mContext;

    private View contentView;

    public GiftTableView(Context context) {
        this(context, null);
    }

    public GiftTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_view_gift_list");
        addView(contentView);

        // This order is required. initData creates the adapter that initView binds, and initView
        // finds mBgaRefreshLayout, which stays null until then and is used by initListener and
        // beginRefreshing.
        initData();

        initView();

        initListener();

        initCallBack();

        // Starts the refresh in code rather than waiting for a pull. The refresh layout reports it
        // to the delegate set in initListener.
        mBgaRefreshLayout.beginRefreshing();
    }

    private void initData() {
        userGiftList = new ArrayList<UserOwnGift>();
        userGiftAdapter = new UserGiftAdapter(userGiftList, mContext);
    }

    private void initView() {

        listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "lv_my_gift");
        mBgaRefreshLayout = (BGARefreshLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "yl_game_refresh");
        mBgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        listView.setAdapter(userGiftAdapter);
    }

    private void initListener() {
        mBgaRefreshLayout.setDelegate(this);
        mBgaRefreshLayout.setIsShowLoadingMoreView(true);
        mBgaRefreshLayout.setPullDownRefreshEnable(true);
    }

    private void initCallBack() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that there is nothing more to load, so it
        // doesn't stay in its loading-more state.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
