/*
 * Fills the flash-sale filter grid with the names of CategoryItem entries, CityItem subclasses
 * included, using recycled goods_buy_griditem cells.
 */
package com.cylalix.zhongshang.Activity.miaosha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

import java.util.List;

/**
 * 秒杀筛选的格子：每格一项（分类或城市）的名称。
 */
public class FilterGridAdapter extends ArrayAdapter<CategoryItem> {

	@SuppressWarnings("unchecked")
	public FilterGridAdapter(Context context, BetterkillFilterActivity activity, List items) {
		// The raw List is accepted without a type check, so a List<CityItem> can be passed; an
		// element that is not a CategoryItem fails with ClassCastException in getView.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.goods_buy_griditem, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
		return convertView;
	}
}
