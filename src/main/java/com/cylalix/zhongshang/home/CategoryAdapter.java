/*
 * Grid adapter for feedback categories whose selection lives in the activity's feedbackType field,
 * not in the adapter. Each row shows the category's icon and title and marks itself selected when
 * its id equals feedbackType. A click writes the row's id there and redraws every row, so only
 * rows with that id appear selected.
 */
package com.cylalix.zhongshang.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.model.CategoryItem;

import java.util.List;

/**
 * 反馈问题的类型格子：点一个选中它（只能选一个）。
 */
public class CategoryAdapter extends BaseAdapter {

	private final FeedbackActivity activity;
	private final Context context;
	private final List categories;

	public CategoryAdapter(FeedbackActivity activity, Context context, List categories) {
		this.activity = activity;
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public CategoryItem getItem(int position) {
		return (CategoryItem) categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the category's own id, which is the value compared with feedbackType.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_category_item, parent, false);
		}
		final CategoryItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.feedback_category_icon)).setImageResource(item.getIconRes());
		((TextView) convertView.findViewById(R.id.feedback_category_title)).setText(item.getTitle());
		// Set on every bind because a recycled view keeps the selected state of the row it last
		// showed.
		convertView.setSelected(item.getId() == activity.feedbackType);
		// A new listener is attached on each bind, so a recycled view captures the item now at
		// this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.feedbackType = item.getId();
				// Redrawing all rows clears the old selection and marks the new one.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
