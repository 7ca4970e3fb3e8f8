/*
 * Shows a full-screen list of the user's payment records, loaded by the order-history request each
 * time a pull-down refresh begins. onCreate first builds the adapter over an empty list, then
 * binds views, builds the request callback and wires listeners, and finally starts a refresh so
 * the list fills as the dialog opens. The refresh delegate runs a BaseAsyncTask with the shared
 * callback. A successful response replaces the contents of the list the adapter holds, and a
 * failed one shows its message as a toast.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.adapter.PayRecordAdapter;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.ResponseConstants;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.data.base.BaseAsyncTask;
import com.calvira.sdk.http.data.request.OrderHistoryRequest;
import com.calvira.sdk.http.data.response.OrderHistoryResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;
import com.calvira.sdk.widget.refresh.BGANormalRefreshViewHolder;
import com.calvira.sdk.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;

public class PayRecordDialog extends BaseFullScreenDialog implements View.OnClickListener ,BGARefreshLayout.BGARefreshLayoutDelegate {
	private View contentView;
	private ImageView imgBack;
	private TextView tvTitle;
	private BGARefreshLayout mBgaRefreshLayout;
	private ListView listView;
	private PayRecordAdapter mPayRecordAdapter;
	private int currentPage = 1 ;
	private int pageSize = 1 ;
	private boolean isLoadMore = true;

	public PayRecordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_pay_record");
		// initData must run before initView, because initView hands mPayRecordAdapter to the
		// ListView; initCallBack must run before the refresh starts, because the delegate passes
		// orderHistoryCallBack to the task.
		initData();
		initView();
		initCallBack();
		initListener();
		// The layout's delegate, set in initListener, is this dialog, so the begin-refreshing
		// callback below is what launches the first request.
		mBgaRefreshLayout.beginRefreshing();
		setContentView(contentView);
	}

	private void initView() {
		imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
		tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
		tvTitle.setText("充值记录");
		imgBack.setVisibility(View.VISIBLE);

		mBgaRefreshLayout = (BGARefreshLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "yl_game_gift_refresh");
		mBgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext,true));
		listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_record_recyclerview");
		// The adapter and this dialog share the same mPayRecords list, so changes made in
		// onResponse show up after notifyDataSetChanged.
		listView.setAdapter(mPayRecordAdapter);
	}

	/**
	 * Owned by the dialog and handed to the adapter once; it is cleared and refilled in place
	 * rather than replaced, so the adapter's reference stays valid.
	 */
	ArrayList<PayRecord> mPayRecords;
	/**
	 * 初始化UI参数
	 */
	private void initData() {
		this.setCancelable(true);
		// Paging state is reset on every onCreate, so a reopened dialog starts from the first
		// page.
		currentPage = 1 ;
		pageSize = 1 ;
		isLoadMore = true;
		mPayRecords= new ArrayList<PayRecord>();
		mPayRecordAdapter = new PayRecordAdapter(mPayRecords, mContext);

	}

	private RequestCallBack<OrderHistoryResponse> orderHistoryCallBack;

	private void initCallBack() {
		orderHistoryCallBack = new RequestCallBack<OrderHistoryResponse>() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public OrderHistoryResponse doInBackground() throws BaseXJException {
				try {
					// Any exception from the API call, runtime ones included, is rethrown as a
					// BaseXJException with a generic network-failure message.
					return RequestApi.orderHistory(new OrderHistoryRequest());
				} catch (Exception e) {
					throw new BaseXJException("网络加载失败，请稍后重试");
				}
			}

			@Override
			public void onResponse(String state, String message, OrderHistoryResponse response) {
				// All three conditions must hold to update the list. For example, a success state
				// with null data still falls to the toast branch with the server's message.
				if (state == ResponseConstants.REQUEST_SUCCESS && response != null && response.getData() != null) {
					// Replace rather than append: each refresh reloads the whole history.
					mPayRecords.clear();
					mPayRecords.addAll(response.getData());
					mPayRecordAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(message, mContext);
				}
			}
		};
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		imgBack.setOnClickListener(this);
		mBgaRefreshLayout.setDelegate(this);
		//设置显示加载数据view
		mBgaRefreshLayout.setIsShowLoadingMoreView(true);
		//设置允许下拉刷新
		mBgaRefreshLayout.setPullDownRefreshEnable(true);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == imgBack.getId()) {
			DialogManager.getInstance().closePayRecordDialog();
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A refresh always restarts from page 1 and re-enables load-more before issuing the
		// request.
		currentPage = 1 ;
		isLoadMore = true;
		// THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
		// queueing on the default serial executor.
		new BaseAsyncTask(mContext, orderHistoryCallBack, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Only reports whether loading more is allowed; no request is issued from this callback.
		if (isLoadMore){
			return true;
		}
		return false;
	}
}
