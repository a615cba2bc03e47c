/*
 * Makes the tapped reply the target of the next reply. It stores that reply's replyId, hints with
 * its author's name, then replays the emoji-toggle click to open the input area.
 */
package com.cylalix.zhongshang.find;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 点了一条回复：回复它（切到回复栏）。
 */
public class ReplyItemClickListener implements AdapterView.OnItemClickListener {

	private final FindDetailActivity activity;

	public ReplyItemClickListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject reply = (JSONObject) parent.getItemAtPosition(position);
		// replyParentId stays set until a send succeeds or a reply to the post itself clears it.
		activity.replyParentId = reply.optString("replyId");
		activity.replyInput.setHint("回复 " + reply.optString("userName") + ":");
		activity.onClick(activity.emojiToggleLayout);
	}
}
