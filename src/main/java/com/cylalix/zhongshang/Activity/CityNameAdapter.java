/*
 * Turns a list of plain city-name strings into rows for ChangeCityActivity, using one recycled
 * city_list_item row per name.
 */
package com.cylalix.zhongshang.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

import java.util.List;

/**
 * 切换城市界面的城市名列表。
 */
public class CityNameAdapter extends ArrayAdapter<String> {

	private final ChangeCityActivity activity;

	/**
	 * The activity comes in twice, as the adapter's context and as the inflater source; resource 0
	 * is never used, because getView inflates the rows.
	 */
	public CityNameAdapter(ChangeCityActivity context, List<String> cities, ChangeCityActivity activity) {
		super(context, 0, cities);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(getItem(position));
		return convertView;
	}
}
