/*
 * Handles clicks on the message-centre title bar: any ripple click closes MessageActivity with its
 * right-to-left finishing transition.
 */
package com.cylalix.zhongshang.message;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 消息中心标题栏的返回。
 */
public class MessageClickListener implements RippleView.OnRippleViewClickLinstener {

	private final MessageActivity activity;

	public MessageClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRippleViewClick(View view) {
		activity.finishAct_RightToLeft();
	}
}
