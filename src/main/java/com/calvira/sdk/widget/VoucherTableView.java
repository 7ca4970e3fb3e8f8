/*
 * Voucher screen that combines a code input, an exchange button and a pull-to-refresh voucher
 * list, all from a layout that ReflectResource inflates. Construction runs init(), which creates
 * the list and adapter, looks up the widgets, registers this view as the refresh delegate and as
 * the button's click listener, and then starts a refresh immediately. Refresh, load-more and
 * button clicks each arrive at the matching override in this class.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvira.sdk.adapter.VoucherAdapter;
import com.calvira.sdk.entity.PayVoucher;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.CheckUtil;
import com.calvira.sdk.widget.refresh.BGANormalRefreshViewHolder;
import com.calvira.sdk.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;

/**
 * Voucher exchange form
 */
public class VoucherTableView extends LinearLayout implements BGARefreshLayout.BGARefreshLayoutDelegate,View.OnClickListener{

    private ListView listView;
    
    private BGARefreshLayout mBgaRefreshLayout;
    
    /**
     * The adapter holds this same list instance, so changes must go into this list followed by an
     * adapter notify.
     */
    private ArrayList<PayVoucher> vouList;
    
    private VoucherAdapter voucherAdapter;

    private EditText etVouCode;
    private Button btnExchange;

    private Context mContext;
    
    private View contentView;
    
    public VoucherTableView(Context context) {
    	this(context, null);
	}
    
    public VoucherTableView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
	}
    
    public VoucherTableView(Context context, AttributeSet attrs, int defStyleAttr) {
    	super(context, attrs, defStyleAttr);

    	this.mContext = context;

    	init();
	}

	private void init(){
		contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_view_voucher_list");
		addView(contentView);

		// This order is required: initView binds the adapter that initData creates, and
		// initListener uses the widgets that initView finds.
		initData();

		initView();

		initListener();

		initCallBack();

		mBgaRefreshLayout.beginRefreshing();
	}

	private void initData(){
		vouList = new ArrayList<PayVoucher>();
		// Note that VoucherAdapter takes the context first and the list second.
		voucherAdapter = new VoucherAdapter(mContext,vouList);
	}

	private void initView(){

		btnExchange = (Button)ReflectResource.getInstance(mContext).getWidgetView(contentView,"btn_vou_exchange");
		etVouCode = (EditText)ReflectResource.getInstance(mContext).getWidgetView(contentView, "et_vou_code");

		listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "lv_voucher");
		mBgaRefreshLayout = (BGARefreshLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,"yl_game_refresh");
		mBgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));

		listView.setAdapter(voucherAdapter);

		// CheckUtil's space input filter is installed on the code field, so anything that filter
		// rejects never reaches the field's text.
		CheckUtil.inputFilterSpace(etVouCode);
    }

    private void initListener(){

	    mBgaRefreshLayout.setDelegate(this);
	    mBgaRefreshLayout.setIsShowLoadingMoreView(true);
	    mBgaRefreshLayout.setPullDownRefreshEnable(true);
	    
	    // Only the exchange button is registered here, so onClick currently receives only that
	    // button.
	    btnExchange.setOnClickListener(this);
    }

    private void initCallBack(){

    }

	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout refreshLayout) {
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			final BGARefreshLayout refreshLayout) {
		// Returning false tells the refresh layout that there is nothing more to load, so it
		// doesn't stay in its loading-more state.
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
