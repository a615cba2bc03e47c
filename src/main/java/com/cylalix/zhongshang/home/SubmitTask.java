/*
 * Submits feedback in stages. The constructor collects the image paths, doInBackground encodes
 * them off the UI thread, and onPostExecute sends the request built by the activity with this task
 * as its callback. On success it opens the result page and closes the form; on failure it shows
 * the message and re-enables the submit button.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.os.AsyncTask;

import com.cylalix.zhongshang.find.post.PublishTask;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交反馈：后台把选的图片压缩成 feedback/fatie{i}.jpg 并编码，再发出反馈（account.opinion）；
 * 成功后打开反馈结果页。
 */
public class SubmitTask extends AsyncTask<String, Void, String> implements RouterRequest.Callback {

	private final FeedbackActivity activity;
	private final List<String> images = new ArrayList<String>();

	public SubmitTask(FeedbackActivity activity) {
		this.activity = activity;
		for (Object path : activity.imagePaths) {
			if (!((String) path).startsWith("drawable://")) {
				images.add((String) path);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return PublishTask.encode(activity, "feedback", images);
	}

	@Override
	protected void onPostExecute(String upload) {
		RouterRequest request = new RouterRequest(activity, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		// buildEntity receives the encoded upload string. This runs on the UI thread after
		// encoding has finished.
		request.execute(activity.buildEntity(upload));
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.startActivity(new Intent(activity, FeedbackResultActivity.class));
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		// Re-enabling the submit button lets the user retry after a failed request.
		activity.submitButton.setEnabled(true);
	}
}
