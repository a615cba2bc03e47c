/*
 * On any success starts ChoiceTopicActivity with the card file path; on failure shows the message.
 */
package com.cylalix.zhongshang.health;

import android.content.Intent;

import com.cylalix.zhongshang.find.post.ChoiceTopicActivity;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.ShareUtil;

import org.json.JSONObject;

/**
 * 运动版块的分类取到了：带着分享卡片去论坛发帖（extra "filepath"）。
 */
public class CategoryCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public CategoryCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The reply body is not read; only success matters here.
		Intent intent = new Intent(activity, ChoiceTopicActivity.class);
		// The path is taken from ShareUtil.cardFile() at the moment the reply arrives.
		activity.startActivity(intent.putExtra("filepath", ShareUtil.cardFile().getPath()));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
