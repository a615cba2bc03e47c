/*
 * Fills the flash-sale timeline with one cell per TimeLineItem, showing its time and status text
 * in a betterkill_timeline_item view that is reused when recycled.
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
 * 秒杀时间轴（Gallery）：每格一个场次的时间和状态。
 */
public class TimeLineAdapter extends ArrayAdapter<TimeLineItem> {

	@SuppressWarnings("unchecked")
	public TimeLineAdapter(Context context, BetterkillActivity activity, List items) {
		// The raw list is accepted without a type check; its elements must be TimeLineItem, or
		// getView fails with ClassCastException.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent without attaching to it keeps the layout params given in the cell
			// layout.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.betterkill_timeline_item, parent, false);
		}
		TimeLineItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.time)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.status)).setText(item.getStatus());
		return convertView;
	}
}
