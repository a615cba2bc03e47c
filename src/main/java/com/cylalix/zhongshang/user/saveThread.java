/*
 * Saves an edited post: the constructor picks the images, doInBackground encodes them off the UI
 * thread with PublishTask.encode, and onPostExecute sends that upload string with the activity's
 * topic fields as a router request, with this object as its own callback for the reply.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.AsyncTask;

import com.cylalix.zhongshang.find.post.PublishTask;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保存修改的帖子：后台把新加的本机图片（是封面时在前）压缩成 bbs/fatie{i}.jpg 并编码，再发出修改
 * （bbs.updateTopic）；成功后关闭本页，帖子详情重新加载。
 */
public class saveThread extends AsyncTask<String, Void, String> implements RouterRequest.Callback {

	private final EditPostActivity activity;
	private final List<String> images = new ArrayList<String>();

	public saveThread(EditPostActivity activity) {
		this.activity = activity;
		for (Object path : activity.listTitle) {
			if (activity.listPicResource.contains(path) && !((String) path).startsWith("drawable://")) {
				images.add((String) path);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return PublishTask.encode(activity, "bbs", images);
	}

	@Override
	protected void onPostExecute(String upload) {
		RouterRequest request = new RouterRequest(activity, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		request.execute(activity.buildUpdateTopicEntity(activity.inputTitleString_s, upload, activity.zoneOrGala,
				activity.topicContent_s, activity.topicForumId, activity.areaId_s));
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		activity.setResult(Activity.RESULT_OK);
		activity.finishAct_RightToLeft();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		// Turns the submit button back on so the post can be sent again.
		activity.mSubmitButton.setEnabled(true);
	}
}
