/*
 * ArrayAdapter over CityItem rows in the platform simple_list_item_1 layout. Each row shows the
 * city name and is coloured by comparing the item with a single selected reference.
 */
package com.cylalix.zhongshang.myzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.myzs.bean.CityItem;

import java.util.List;

/**
 * 有门店的城市，选中的城市标红。
 */
public class RegionAdapter extends ArrayAdapter<CityItem> {

	private CityItem selected;

	public RegionAdapter(Context context, List<CityItem> cities, CityItem selected) {
		super(context, android.R.layout.simple_list_item_1, cities);
		this.selected = selected;
	}

	public void setSelectedRegion(CityItem selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Setting the name replaces the toString text that ArrayAdapter would otherwise show.
		view.setText(getItem(position).getName());
		// Comparison is by reference, so only the same CityItem object gets the first colour, and
		// an equal city from another list does not. A null selection gives every row the second
		// colour.
		view.setTextColor(getItem(position) == selected ? 0xffc62828 : 0xff333333);
		return view;
	}
}
