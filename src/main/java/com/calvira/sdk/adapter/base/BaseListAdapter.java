package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据在 list 里，子类在 bindView 里画一行
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> list;

	public BaseListAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list == null ? new ArrayList<T>() : list;
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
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
		return bindView(position, convertView, parent);
	}

	/**
	 * 插入到 position 处
	 */
	public void add(T item, int position) {
		list.add(position, item);
		notifyDataSetChanged();
	}

	public void addAll(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
		notifyDataSetChanged();
	}
}
