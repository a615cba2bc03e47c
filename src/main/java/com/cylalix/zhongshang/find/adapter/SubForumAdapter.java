/*
 * Shows activity names from SubForumItem in choice_grid_item cells and highlights at most one of
 * them, which is tracked by position rather than by a flag on the item. setSelectItem only stores
 * the position, so the caller must notify the adapter before the highlight moves.
 */
package com.cylalix.zhongshang.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.post.model.SubForumItem;

import java.util.List;

/**
 * 帖子可以参加的活动，选中的一个显示为选中。
 */
public class SubForumAdapter extends BaseAdapter {

	private final Context context;
	private final List activities;
	/**
	 * -1 matches no position, so no cell is highlighted until a choice is made.
	 */
	private int selectItem = -1;

	public SubForumAdapter(Context context, List activities) {
		this.context = context;
		this.activities = activities;
	}

	public void setSelectItem(int position) {
		this.selectItem = position;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public SubForumItem getItem(int position) {
		return (SubForumItem) activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_grid_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getName());
		// Reset on every bind so a reused cell never keeps an old highlight; if the list changes,
		// the stored position can point at a different activity.
		convertView.setSelected(position == selectItem);
		return convertView;
	}
}
