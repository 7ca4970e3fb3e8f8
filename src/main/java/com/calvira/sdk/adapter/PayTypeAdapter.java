/*
 * Grid adapter for payment methods that shows each method's icon, loaded from its URL.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.PaymentMethod;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class PayTypeAdapter extends BaseListAdapter<PaymentMethod> {

	public PayTypeAdapter(Context context, List<PaymentMethod> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		PaymentMethod model = this.list.get(position);

		// Looks up the image view's id by name at run time. The name must match the id in the
		// "item_activity_paycenter_grid" layout.
		int ivIocn = ReflectResource.getInstance(mContext).getWidgetViewID(
				"ivIocn");
		// ViewHolder.get either reuses convertView or inflates the grid item. setImageUrl returns
		// the holder, so the call chains into getConvertView below.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				"item_activity_paycenter_grid", position).setImageUrl(ivIocn,
				model.getIcon());
		return viewHolder.getConvertView();
	}

}
