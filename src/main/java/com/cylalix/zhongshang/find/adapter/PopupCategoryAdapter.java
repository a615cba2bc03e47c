/*
 * Lists category titles for a popup, one SelectableItem per row in the platform simple_list_item_1
 * layout, and reuses rows the list hands back. The list is read by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package com.cylalix.zhongshang.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.find.bean.SelectableItem;

import java.util.List;

/**
 * 分类浮层的各行：分类名称。
 */
public class PopupCategoryAdapter extends BaseAdapter {

	private final Context context;
	private final List categories;

	public PopupCategoryAdapter(Context context, List categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public SelectableItem getItem(int position) {
		// Unchecked cast: every element must be a SelectableItem or this throws
		// ClassCastException.
		return (SelectableItem) categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which the cast below relies on.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		return convertView;
	}
}
