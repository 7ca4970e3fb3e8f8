/*
 * List adapter for gifts the user owns. Each row shows the game logo, the gift name, the
 * activation key and its deadline, plus a button that copies the key to the clipboard. Rows are
 * inflated by resource name through ReflectResource, and their views are cached in a ViewHolder
 * kept in the row's tag. Every bind resets the text, reloads the logo through Universal Image
 * Loader and attaches a new click listener.
 */
package com.calvira.sdk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.entity.UserOwnGift;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.ToastUtil;

import java.util.ArrayList;

public class UserGiftAdapter extends BaseAdapter {

	private ArrayList<UserOwnGift> mUserGiftList;
	private Context mContext;

	public UserGiftAdapter(ArrayList<UserOwnGift> giftList, Context context) {
		mUserGiftList = giftList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mUserGiftList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserGiftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a new row is inflated. A recycled row gets its holder back
		// from the tag.
		if (null == convertView) {
			convertView = ReflectResource.getInstance(mContext)
					.getLayoutView("yl_view_gift_item");
			viewHolder = new ViewHolder();
			viewHolder.ivGameLogo = (ImageView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "iv_game_logo");
			viewHolder.tvGiftName = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_gift_name");
			viewHolder.tvGiftKey = (TextView) ReflectResource.getInstance(
					mContext).getWidgetView(convertView, "tv_giftkey");
			viewHolder.tvDate = (TextView) ReflectResource.getInstance(mContext)
					.getWidgetView(convertView, "tv_date");
			viewHolder.btnCopy = (Button) ReflectResource.getInstance(mContext)
					.getWidgetView(convertView, "btn_copy");
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UserOwnGift userOwnGift = mUserGiftList.get(position);
		// Universal Image Loader loads the logo asynchronously into the row's ImageView, replacing
		// any image left from a previous binding.
		ImageLoader.getInstance().displayImage(userOwnGift.getGame_log(),
				viewHolder.ivGameLogo);
		viewHolder.tvGiftName.setText(userOwnGift.getGift_name());
		viewHolder.tvGiftKey
				.setText("激活码:" + userOwnGift.getGift_key());
		viewHolder.tvDate.setText("截止日期:" + userOwnGift.getGift_etime());
		// The key is copied into a final local, so each listener copies the key of the row it was
		// bound with.
		final String giftKey = userOwnGift.getGift_key();
		// A fresh listener replaces the recycled row's old one, so the button never copies another
		// gift's key.
		viewHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Uses android.content.ClipboardManager with the deprecated setText, which is why
				// the warning is suppressed. The toast then tells the user that the gift code was
				// copied.
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(giftKey);
				ToastUtil.showToast(mContext, "礼包码已复制到剪切板",
						Toast.LENGTH_SHORT);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView ivGameLogo;
		TextView tvGiftName;
		TextView tvGiftKey;
		TextView tvDate;
		Button btnCopy;
	}

}
