/*
 * Binds each reply JSON object to a row: avatar, name line, emoji-rendered content and relative
 * time. The list is held by reference, so DetailLoadCallback appends pages to it and then notifies
 * this adapter.
 */
package com.cylalix.zhongshang.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子的回复：头像、名字（回复某人时带上"回复 某人"）、内容（表情显示为图）、时间。
 */
public class ReplyAdapter extends BaseAdapter {

	private final FindDetailActivity activity;
	private final List replies;

	public ReplyAdapter(FindDetailActivity activity, List replies) {
		this.activity = activity;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return (JSONObject) replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with attachToRoot false because the list attaches it itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.find_reply_item, parent, false);
		}
		JSONObject reply = getItem(position);
		((CircleImageView) convertView.findViewById(R.id.reply_avatar)).setImageUrl(reply.optString("avatarUrl"));
		// optString gives an empty string when parentName is missing, so top-level replies show
		// just the user name. For example, userName "A" with parentName "B" shows "A 回复 B".
		String parentName = reply.optString("parentName");
		((TextView) convertView.findViewById(R.id.reply_name)).setText(reply.optString("userName")
				+ (parentName.isEmpty() ? "" : " 回复 " + parentName));
		// The content goes through setEmojiText rather than plain setText, so emoji codes inside
		// it are turned into images.
		FindDetailActivity.setEmojiText(activity, (TextView) convertView.findViewById(R.id.reply_content), reply.optString("content"));
		((TextView) convertView.findViewById(R.id.reply_time)).setText(
				FindDetailActivity.formatTimeAgo(reply.optLong("time"), System.currentTimeMillis()));
		return convertView;
	}
}
