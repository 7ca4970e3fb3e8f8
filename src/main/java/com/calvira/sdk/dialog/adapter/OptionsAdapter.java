/*
 * Lists saved accounts by login name, one pop_option_item row each, and lets a row's delete icon
 * remove that account from the local database and from the list shown.
 */
package com.calvira.sdk.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.db.UserInfoDao;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class OptionsAdapter extends BaseListAdapter<UserInfo> {


    public OptionsAdapter(Context context, List<UserInfo> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
                parent, "pop_option_item", position);
        final UserInfo user = list.get(position);
        viewHolder.setText(ReflectResource.getInstance(mContext).getWidgetViewID("item_text"), user.getLoginName());
        ImageView imageView = viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("delImage"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
                // The row index is read from the holder at click time, not from the position
                // captured at bind. The same index drives both the database delete by user number
                // and the list removal.
                mUserInfoDao.deleteByUserNo(list.get(viewHolder.getPosition()).getUserNo());
                mUserInfoDao.closeDataBase();
                list.remove(viewHolder.getPosition());
                // Redraws the rows so the entries after the removed one are rebound at their new
                // positions.
                notifyDataSetChanged();
            }
        });

        return viewHolder.getConvertView();
    }

}
