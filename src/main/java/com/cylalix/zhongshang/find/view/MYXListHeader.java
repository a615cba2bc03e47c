/*
 * Header whose inflated content starts at height 0 and grows as the list is pulled; a state number
 * picks the hint text.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 列表的下拉头部：下拉时露出的高度可变；状态 0 "下拉刷新"，1 "松开刷新"，2 "正在刷新..."。
 */
public class MYXListHeader extends LinearLayout {

	private final View container;
	private final TextView state;

	public MYXListHeader(Context context) {
		super(context);
		container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// A height of 0 hides the content until setVisibleHeight is called.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity keeps the content pinned to the lower edge while its height changes.
		setGravity(Gravity.BOTTOM);
		state = (TextView) container.findViewById(R.id.listheader_state);
	}

	public int getVisibleHeight() {
		return container.getLayoutParams().height;
	}

	public void setVisibleHeight(int height) {
		LayoutParams params = (LayoutParams) container.getLayoutParams();
		// Negative values clamp to 0, so the header never gets a negative height.
		params.height = Math.max(0, height);
		container.setLayoutParams(params);
	}

	public void setState(int state) {
		// States other than 1 and 2 show the pull hint.
		this.state.setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
	}
}
