/*
 * Displays a list of post JSON objects. rows turns a reply array into that list, and getView binds
 * each row's cover, title and info line. opensPosts is on by default and makes a row tap open
 * FindDetailActivity with the post's topicId. Screens that handle item clicks themselves turn it
 * off.
 */
package com.cylalix.zhongshang.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子列表：封面、标题，作者、时间、回复数与赞数；点一个帖子打开它的详情。
 */
public class PostListAdapter extends BaseAdapter {

	private final Context context;
	private final Activity activity;
	/**
	 * The list is held by reference, so rows the owning activity adds to it appear after
	 * notifyDataSetChanged.
	 */
	private final List posts;
	/** 点一行打开帖子（列表自己处理点击时为 false） */
	protected boolean opensPosts = true;

	public PostListAdapter(Context context, Activity activity, List posts) {
		this.context = context;
		this.activity = activity;
		this.posts = posts;
	}

	/** 应答中的帖子（topicId、title、userName、imageUrl、time、replyCount、praiseCount） */
	static List<JSONObject> rows(JSONArray posts) {
		// A null array gives an empty list, and an element that is not an object is added as null.
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; posts != null && i < posts.length(); i++) {
			rows.add(posts.optJSONObject(i));
		}
		return rows;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return (JSONObject) posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_post_item, parent, false);
		}
		// post is final so that the click listener below can capture it. The info line joins
		// author, relative time, replies and praises with two spaces, and missing counts show as 0
		// through optInt.
		final JSONObject post = getItem(position);
		((WebImageView) convertView.findViewById(R.id.post_item_image)).setURLAsync(post.optString("imageUrl"), R.drawable.default_img);
		((TextView) convertView.findViewById(R.id.post_item_title)).setText(post.optString("title"));
		((TextView) convertView.findViewById(R.id.post_item_info)).setText(post.optString("userName") + "  "
				+ FindDetailActivity.formatTimeAgo(post.optLong("time"), System.currentTimeMillis()) + "  回复 "
				+ post.optInt("replyCount") + "  赞 " + post.optInt("praiseCount"));
		// A new listener is set on every bind, so a recycled row opens the post it now shows
		// rather than the one it showed before.
		if (opensPosts) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, FindDetailActivity.class).putExtra("postid", post.optString("topicId")));
				}
			});
		}
		return convertView;
	}
}
