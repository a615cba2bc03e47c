/*
 * Footer view holding one inflated layout; its hint text follows a numeric state, and its visible
 * height is the content's bottom margin.
 */
package com.cylalix.zhongshang.find.pubu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 列表的尾部：状态 0 "查看更多"，1 "松开载入更多"，2 "正在加载..."；上拉时露出的高度是它的底边距。
 */
public class XListFooter extends LinearLayout {

	private final View content;
	private final TextView hint;

	public XListFooter(Context context) {
		super(context);
		// Inflated without a parent, so addView supplies LinearLayout params and the casts below
		// hold.
		content = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hint = (TextView) content.findViewById(R.id.listfooter_hint_textview);
	}

	public void setState(int state) {
		// Any state other than 1 or 2 shows the first hint.
		hint.setText(state == 2 ? "正在加载..." : state == 1 ? "松开载入更多" : "查看更多");
	}

	public int getVisibleHeight() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	public void setVisibleHeight(int height) {
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		// Negative heights clamp to 0: setVisibleHeight(-30) stores 0.
		params.bottomMargin = Math.max(0, height);
		content.setLayoutParams(params);
	}

	public void hide() {
		// GONE removes the content from layout, so it takes no space.
		content.setVisibility(GONE);
	}

	public void show() {
		content.setVisibility(VISIBLE);
	}
}
