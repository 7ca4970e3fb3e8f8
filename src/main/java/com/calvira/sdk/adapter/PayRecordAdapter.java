/*
 * List adapter that shows one row per payment record: order number, end time, payment method and
 * amount. Each row's layout and its four TextViews are looked up by resource name through
 * ReflectResource. The views are found once per new row and cached in a ViewHolder kept in the
 * view's tag, so recycled rows only get their text reset.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.PayRecord;
import com.calvira.sdk.resource.ReflectResource;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
	/**
	 * The caller's list is stored by reference, so the caller's later edits appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<PayRecord> payRecords;
	private Context mContext;

	public PayRecordAdapter(ArrayList<PayRecord> payRecords, Context mContext) {
		this.payRecords = payRecords;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return payRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return payRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are unstable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once. Otherwise the holder stored in the tag is reused, which
		// assumes the recycled view was created by this adapter.
		if (null == convertView) {
			convertView = ReflectResource.getInstance(mContext)
					.getLayoutView("yl_item_dialog_pay_record");
			viewHolder = new ViewHolder();
			viewHolder.tvOrderId = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_orderid");
			viewHolder.tvOrderTime = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_order_time");
			viewHolder.tvOrderType = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_order_type");
			viewHolder.tvOrderAmount = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_order_amount");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PayRecord mPayRecord = payRecords.get(position);
		// Every field is set on each call, so a recycled row never keeps the text of an earlier
		// record.
		viewHolder.tvOrderId.setText(mPayRecord.getOrderNo());
		viewHolder.tvOrderTime.setText(mPayRecord.getOrderEndTime());
		viewHolder.tvOrderType.setText(mPayRecord.getPaymentMethod());
		viewHolder.tvOrderAmount.setText(mPayRecord.getRechargePrice());
		return convertView;
	}

	public class ViewHolder {
		TextView tvOrderId;
		TextView tvOrderTime;
		TextView tvOrderType;
		TextView tvOrderAmount;
	}

}
