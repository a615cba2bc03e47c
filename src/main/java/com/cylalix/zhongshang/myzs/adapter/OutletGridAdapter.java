/*
 * BaseAdapter over a LinkedList of Outlet. Each cell is inflated from outlet_grid_item once and
 * then reused; it shows the outlet's value and carries the constructor's level as its view tag.
 */
package com.cylalix.zhongshang.myzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.bean.Outlet;

import java.util.LinkedList;

/**
 * 一层的标签，每格一个标签和它的勾选框。
 */
public class OutletGridAdapter extends BaseAdapter {

	protected final Context context;
	protected final LinkedList<Outlet> outlets;
	private final int level;

	public OutletGridAdapter(Context context, LinkedList<Outlet> outlets, int level) {
		this.context = context;
		this.outlets = outlets;
		this.level = level;
	}

	@Override
	public int getCount() {
		return outlets.size();
	}

	@Override
	public Object getItem(int position) {
		// get on a LinkedList walks the list, so each lookup costs time proportional to the
		// position.
		return outlets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so an id names a different outlet once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, and only its text and tag are reset here; a subclass
		// that changes other children, such as OutletAdapter's checkbox, resets them itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.outlet_grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.my_image_item_grid_text)).setText(outlets.get(position).getValue());
		// Every cell gets the same Integer tag, the level given at construction.
		convertView.setTag(level);
		return convertView;
	}
}
