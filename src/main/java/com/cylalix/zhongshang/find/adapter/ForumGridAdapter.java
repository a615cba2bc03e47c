/*
 * Feeds SelectableItem areas to a grid, showing each title in a reused choice_grid_item TextView
 * and marking the cell selected when its item is checked. The list is held by reference, so
 * callers change checked flags on the list and then notify the adapter to redraw.
 */
package com.cylalix.zhongshang.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.bean.SelectableItem;

import java.util.List;

/**
 * 发帖时可选的区域（版块的分类），勾选的显示为选中。
 */
public class ForumGridAdapter extends BaseAdapter {

	private final Context context;
	private final List areas;

	public ForumGridAdapter(Context context, List areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public SelectableItem getItem(int position) {
		return (SelectableItem) areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the item, so it stays tied to the area and not to its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_grid_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		// Set on every bind because a reused view keeps the selected state of the row it showed
		// before.
		convertView.setSelected(getItem(position).isChecked());
		return convertView;
	}
}
