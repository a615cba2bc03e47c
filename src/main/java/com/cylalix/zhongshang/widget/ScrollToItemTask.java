/*
 * Centres one MyFloatBar button in the bar's horizontal scroll view and then clears the bar's
 * pending task.
 */
package com.cylalix.zhongshang.widget;

import android.view.View;

/**
 * 把浮动条的横向滚动移到选中的按钮，让它居中。
 */
public class ScrollToItemTask implements Runnable {

	private final MyFloatBar bar;
	private final View item;

	public ScrollToItemTask(MyFloatBar bar, View item) {
		this.bar = bar;
		this.item = item;
	}

	@Override
	public void run() {
		if (bar.scrollView != null) {
			// Item left 500, item width 100 and scroll width 400 give 500 - (400 - 100) / 2 = 350.
			bar.scrollView.smoothScrollTo(item.getLeft() - (bar.scrollView.getWidth() - item.getWidth()) / 2, 0);
		}
		// Cleared on every run, even without a scroll view, so the bar sees no task as pending.
		bar.scrollTask = null;
	}
}
