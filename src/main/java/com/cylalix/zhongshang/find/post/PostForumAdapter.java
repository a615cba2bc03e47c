/*
 * Grid adapter over a raw forum list whose single selection lives in the activity's selectedMap,
 * keyed by position.
 */
package com.cylalix.zhongshang.find.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.model.ForumItem;

import java.util.List;

/**
 * 发帖第一步的版块格子：点一个选中它（只能选一个）。
 */
public class PostForumAdapter extends BaseAdapter {

	private final SendPostActivity1 activity;
	private final List forums;

	public PostForumAdapter(SendPostActivity1 context, SendPostActivity1 activity, List forums) {
		this.activity = activity;
		this.forums = forums;
	}

	@Override
	public int getCount() {
		return forums.size();
	}

	@Override
	public ForumItem getItem(int position) {
		return (ForumItem) forums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the forum id, not the position.
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.choice_grid_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getName());
		// Boolean.TRUE.equals makes a missing key count as not selected.
		convertView.setSelected(Boolean.TRUE.equals(activity.selectedMap.get(position)));
		// Set on every bind because recycled views move between positions; each listener captures
		// its own final position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing before the put keeps at most one entry, so choosing a new forum drops
				// the old one.
				activity.selectedMap.clear();
				activity.selectedMap.put(position, true);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
