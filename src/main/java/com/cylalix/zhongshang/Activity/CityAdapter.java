/*
 * Draws the rows of ActivityActivity's city popup: each row shows a CityItem's name, coloured by
 * the selected flag that CityItemClickListener sets, so the chosen row stands out.
 */
package com.cylalix.zhongshang.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.myzs.bean.CityItem;

import java.util.List;

/**
 * 城市弹窗的列表：选中的城市红色显示。
 */
public class CityAdapter extends ArrayAdapter<CityItem> {

	private final ActivityActivity activity;

	public CityAdapter(Context context, ActivityActivity activity, List<CityItem> cities) {
		// The resource id 0 is never used, because getView inflates its own row layout.
		super(context, 0, cities);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled: a non-null convertView is reused, and only its text and colour
			// are set again, so every row must set both.
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_list_item, null);
		}
		CityItem city = getItem(position);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(city.getName());
		text.setTextColor(city.isSelected() ? 0xffc62828 : 0xff333333);
		return convertView;
	}
}
