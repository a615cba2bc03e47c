/*
 * Base list adapter for every message category. It owns the data list and the shared row layout,
 * and a subclass only maps one item onto the title, content and time views. setData swaps in a new
 * list and calls notifyDataSetChanged so the ListView redraws.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.Tools;

import java.util.List;

/**
 * 一类消息的列表：每行标题、内容和时间（message_list_item）。
 */
public abstract class MessageListAdapter extends BaseAdapter {

	private final Activity activity;
	private List list;

	protected MessageListAdapter(Activity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	/** 把一条消息填进一行 */
	protected abstract void bind(Object item, TextView title, TextView content, TextView time);

	public void setData(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never calls getItem or getView for it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so bind must set all three views every time or text
		// from an earlier row remains.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.message_list_item, parent, false);
		}
		bind(getItem(position), (TextView) convertView.findViewById(R.id.message_title),
				(TextView) convertView.findViewById(R.id.message_content), (TextView) convertView.findViewById(R.id.message_time));
		return convertView;
	}

	protected static String formatTime(long time) {
		// Zero stands for no time and leaves the view blank. Any other value goes to
		// Tools.formatDate with a pattern that keeps year, month, day, hour and minute but drops
		// seconds.
		return time == 0 ? "" : Tools.formatDate(time, "yyyy-MM-dd HH:mm");
	}
}
