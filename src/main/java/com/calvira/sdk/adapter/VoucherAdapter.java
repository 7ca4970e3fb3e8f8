/*
 * List adapter for payment vouchers. Each row shows the voucher name, either its end date or the
 * hours left, and a usable or unusable state with a matching icon. Rows are inflated by resource
 * name through ReflectResource, and their views are cached in a ViewHolder kept in the tag. Each
 * bind works out the remaining time from the voucher's end time in seconds and switches which date
 * hint is visible.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.entity.PayVoucher;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.DataTransformUtil;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {

	private ArrayList<PayVoucher> list;
	private Context mContext;

	public VoucherAdapter(Context context, ArrayList<PayVoucher> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so a null list would throw here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated and its six views are looked up once. Later binds reuse the holder
		// from the tag.
		if (null == convertView) {
			convertView =  ReflectResource.getInstance(mContext).getLayoutView("yl_view_voucher_item");
			viewHolder = new ViewHolder();
			viewHolder.ivVoucher = (ImageView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "iv_voucher");
			viewHolder.tvVouName = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_voucher_name");
			viewHolder.tvVouDate = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_voucher_date");
			viewHolder.tvVouState = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "iv_using_state");
			viewHolder.tvDatehint1 = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_date_hint1");
			viewHolder.tvDatehint2 = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_date_hint2");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PayVoucher voucher = list.get(position);

		viewHolder.tvVouName.setText(voucher.getType_name());

		// end time is in seconds; milliseconds left until it
		String endTime = voucher.getType_etime();
		// Long.valueOf throws NumberFormatException if the end time is null or not a number, which
		// ends the whole bind. The result is a millisecond count despite its name.
		long intervalHour = Long.valueOf(endTime) * 1000
				- System.currentTimeMillis();

		// more than 72 hours left: show the end date, otherwise the hours left
		if (intervalHour > DataTransformUtil
				.getHoursInMillis(3 * 24)) {
			viewHolder.tvVouDate.setText(DataTransformUtil
					.getDateToString(Long.valueOf(voucher.getType_etime())));
			viewHolder.tvDatehint1.setVisibility(View.VISIBLE);
			viewHolder.tvDatehint2.setVisibility(View.GONE);
		} else {
			// Integer division drops the part-hour, then 1 is added. With getHoursInMillis(1) as
			// one hour, 1.5 hours left gives 1 + 1 = 2, and exactly 3 hours gives 4.
			long showHour = intervalHour
					/ DataTransformUtil.getHoursInMillis(1) + 1;
			viewHolder.tvVouDate.setText(String.valueOf(showHour));
			// Only one of the two hints is visible at a time, chosen by the same branch as the
			// date text.
			viewHolder.tvDatehint1.setVisibility(View.GONE);
			viewHolder.tvDatehint2.setVisibility(View.VISIBLE);
		}
		// Only "0" counts as usable, and any other value shows the unusable icon and text. A null
		// value throws here.
		if (voucher.getUsing().equals("0")) {
			viewHolder.ivVoucher.setBackgroundDrawable(ReflectResource
					.getInstance(mContext).getDrawable("vou_unusing_icon"));
			viewHolder.tvVouState.setText("可用");
		} else {
			viewHolder.ivVoucher.setBackgroundDrawable(ReflectResource
					.getInstance(mContext).getDrawable("vou_using_icon"));
			viewHolder.tvVouState.setText("不可用");
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView ivVoucher;
		TextView tvVouName;
		TextView tvVouDate;
		TextView tvVouState;
		TextView tvDatehint1;
		TextView tvDatehint2;
	}
}
