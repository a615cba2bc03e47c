/*
 * Handles a tap on one MyFloatBar button: it selects that button on the bar and then reports its
 * index to the bar's item listener.
 */
package com.cylalix.zhongshang.widget;

import android.view.View;

/**
 * 浮动条的一个按钮被点：选中它（标签里是它的序号）并通知监听者。
 */
public class ButtonClickListener implements View.OnClickListener {

	private final MyFloatBar bar;

	public ButtonClickListener(MyFloatBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the index as a String, such as "2". Anything else throws
		// ClassCastException or NumberFormatException.
		int index = Integer.parseInt((String) v.getTag());
		// The bar is updated before the listener hears of the click.
		bar.selectItem(index);
		if (bar.itemClickListener != null) {
			bar.itemClickListener.onItemClick(index);
		}
	}
}
