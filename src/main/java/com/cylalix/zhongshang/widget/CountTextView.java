/*
 * Counts down to endTime by re-posting itself to the view every second. It corrects the local
 * clock by offset, stops when the view is hidden or detached, and calls the listener once it
 * reaches zero.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView counting down each second to an end time, "剩余X天X小时X分钟X秒"; calls the listener at zero.
 */
public class CountTextView extends TextView implements Runnable {
	private long endTime;
	// 服务器时间减本地时间
	private long offset;
	private TimerFinishedListener listener;

	public interface TimerFinishedListener {
		void onFinish();
	}

	public CountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishedListener(TimerFinishedListener listener) {
		this.listener = listener;
	}

	public void setEndTime(long endTime, long offset) {
		this.endTime = endTime;
		this.offset = offset;
		// Drops any pending tick, so repeated calls never run two countdown chains.
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		// 隐藏后不再计时(列表中的复用项)
		if (getVisibility() != VISIBLE) {
			return;
		}
		// Whole seconds left, truncated, on the server's clock.
		long left = (endTime - System.currentTimeMillis() - offset) / 1000;
		if (left <= 0) {
			setText("剩余0秒");
			if (listener != null) {
				listener.onFinish();
			}
			return;
		}
		// 90061 seconds shows as 1天1小时1分钟1秒.
		setText("剩余" + left / 86400 + "天" + left % 86400 / 3600 + "小时" + left % 3600 / 60 + "分钟" + left % 60 + "秒");
		postDelayed(this, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the pending tick so a detached view is not updated.
		removeCallbacks(this);
	}
}
