/*
 * Fills one feedback-reply row: the user's question from orderContent, the reply parsed as HTML,
 * and the reply time.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.FdMessage;

import java.util.List;

/**
 * 反馈回复：我的反馈、回复（HTML）、回复时间。
 */
public class FeedBackAdapter extends MessageListAdapter {

	public FeedBackAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		FdMessage m = (FdMessage) item;
		title.setText("问：" + m.getOrderContent());
		// Html.fromHtml turns markup into styled text instead of printing the tags; a null reply
		// is joined as the literal text "null".
		content.setText(Html.fromHtml("答：" + m.getReplyContent()));
		time.setText(formatTime(m.getReplyTime()));
	}
}
