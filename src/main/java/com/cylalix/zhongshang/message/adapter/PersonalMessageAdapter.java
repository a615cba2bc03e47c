/*
 * Fills a personal-message row with title, content and createTime; SystemMessageAdapter inherits
 * this binding unchanged.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.PerMessage;

import java.util.List;

/**
 * 个人消息：标题、内容、收到时间。
 */
public class PersonalMessageAdapter extends MessageListAdapter {

	public PersonalMessageAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		// The cast requires PerMessage items, and it works for system messages too because they
		// use the same bean.
		PerMessage m = (PerMessage) item;
		title.setText(m.getTitle());
		content.setText(m.getContent());
		time.setText(formatTime(m.getCreateTime()));
	}
}
