/*
 * List adapter for recharge vouchers that allows only one selected item at a time, like a radio
 * group. The selection is stored on each VolumeKey's select flag. setSelectItemRadio updates those
 * flags and refreshes the list, and bindView then draws each row from its flag.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.VolumeKey;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class RechargeVoucherAdapter extends BaseListAdapter<VolumeKey> {
	public RechargeVoucherAdapter(Context context, List<VolumeKey> items) {
		super(context, items);
	}

	/**
	 * Marks as selected every item whose id matches obj and clears all other items, then redraws
	 * the list. A null obj throws before any flag changes.
	 */
	public void setSelectItemRadio(VolumeKey obj) {
		for (VolumeKey model : this.list) {
			if (model.getId() == obj.getId())
				model.setSelect(true);
			else {
				model.setSelect(false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		VolumeKey model = this.list.get(position);

		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				"item_activity_paycenter_list", position);

		TextView tvVouName = viewHolder
				.getTextView("recharge_chit_text");
		tvVouName.setText(model.getName());

		TextView tvVouState = viewHolder.getTextView("voucher_state");

		final ImageView imageview = viewHolder
				.getImageView("recharge_chit_check");
		// Selected rows get a gray background and the pressed check image.
		if (list.get(position).isSelect()) {
			viewHolder.getConvertView().setBackgroundDrawable(
					ReflectResource.getInstance(mContext).getDrawable(
							"recharge_item_gray"));
			imageview.setImageDrawable(ReflectResource.getInstance(mContext)
					.getDrawable("recharge_choose_press"));
		} else {
			// A background of 0 removes the gray that a recycled row may still have from a
			// selected item, so a stale highlight does not linger.
			imageview.setImageDrawable(ReflectResource.getInstance(mContext)
					.getDrawable("recharge_choose"));
			viewHolder.getConvertView().setBackgroundResource(0);
		}
		// The state text is cleared on every bind, so recycled rows show none.
		tvVouState.setText("");

		return viewHolder.getConvertView();
	}


}
