/*
 * Grid adapter for the forum board list. Each cell is inflated from list_item_find_bankuai and
 * shows the board's image in a CircleImageView above its name. Every element of boards must be a
 * BankuaiInfo.
 */
package com.cylalix.zhongshang.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.b.BankuaiInfo;
import com.cylalix.zhongshang.widget.CircleImageView;

import java.util.List;

/**
 * 论坛首页的版块格子：图片和名称。
 */
public class BankuaiGridAdapter extends BaseAdapter {

	private final Context context;
	private final List boards;

	/**
	 * The activity argument is accepted but not kept.
	 */
	public BankuaiGridAdapter(Context context, FindActivity activity, List boards) {
		this.context = context;
		this.boards = boards;
	}

	@Override
	public int getCount() {
		return boards.size();
	}

	@Override
	public BankuaiInfo getItem(int position) {
		// The cast throws ClassCastException if the list holds anything other than BankuaiInfo.
		return (BankuaiInfo) boards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, and their image and text are reset on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_find_bankuai, parent, false);
		}
		((CircleImageView) convertView.findViewById(R.id.find_bankuai_item_iv)).setImageUrl(getItem(position).getImageUrl());
		((TextView) convertView.findViewById(R.id.find_bankuai_item_tv)).setText(getItem(position).getForumName());
		return convertView;
	}
}
