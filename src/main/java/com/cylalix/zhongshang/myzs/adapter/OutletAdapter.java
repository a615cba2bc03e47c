/*
 * Grid adapter for one level that keeps at most one selected Outlet. Cells come from the base
 * class with level tag 0, and only the cell whose id matches the selection gets a tick.
 */
package com.cylalix.zhongshang.myzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.bean.Outlet;

import java.util.LinkedList;

/**
 * 一层的标签，只能选一个：选中的那个勾上。
 */
public class OutletAdapter extends OutletGridAdapter {

	private Outlet selected;

	public OutletAdapter(Context context, LinkedList<Outlet> outlets, Outlet selected) {
		super(context, outlets, 0);
		this.selected = selected;
	}

	public void setSelectedOutlet(Outlet selected) {
		this.selected = selected;
		// Rebinding the visible cells moves the tick to the new selection.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((CheckBox) view.findViewById(R.id.my_image_item_gird_selected)).setChecked(
				selected != null && outlets.get(position).getId().equals(selected.getId()));
		return view;
	}
}
