/*
 * Fills one lucky-draw reminder row: the prize name as the title, its end time in the content
 * line, and the creation time as the row time.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.LuckyMessage;

import java.util.List;

/**
 * 抽奖到期提醒：奖品、到期时间。
 */
public class LuckyAdapter extends MessageListAdapter {

	public LuckyAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		LuckyMessage m = (LuckyMessage) item;
		title.setText(m.getName());
		// If endTime is 0, the line shows only "有效期至 " with no date after it.
		content.setText("有效期至 " + formatTime(m.getEndTime()));
		time.setText(formatTime(m.getCreateTime()));
	}
}
