/*
 * Collects the local picture paths with the cover first, encodes them off the UI thread, then
 * sends the post through a RouterRequest with this task as its callback. Success opens the new
 * post and closes the page; failure enables the send button again.
 */
package com.cylalix.zhongshang.find.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import com.cylalix.zhongshang.utils.RequestHelper;

import com.cylalix.zhongshang.find.FindDetailActivity;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发帖：后台把选的图片（封面在前）压缩成 bbs/fatie{i}.jpg 并编码，再发出帖子（bbs.addTopic）；
 * 发好后通知帖子列表刷新，打开新帖子。
 */
public class PublishTask extends AsyncTask<Void, Void, String> implements RouterRequest.Callback {

	private final ChoiceTopicActivity activity;
	/**
	 * Built once in the constructor on the calling thread, so doInBackground works from this list
	 * instead of imagePaths.
	 */
	private final List<String> images = new ArrayList<String>();

	public PublishTask(ChoiceTopicActivity activity) {
		this.activity = activity;
		for (int i = 0; i < activity.imagePaths.size(); i++) {
			String path = (String) activity.imagePaths.get(i);
			if (!path.startsWith("drawable://")) {
				// The cover goes to the front and the rest keep their order: for paths a, b, c
				// with selectedImage 1 the list becomes b, a, c.
				images.add(i == activity.selectedImage ? 0 : images.size(), path);
			}
		}
	}

	/**
	 * 本机图片压缩（长边不超过 1280）后存成 dir 下的 fatie{i}.jpg，编码为上传的文字：每张 "jpg@" 加
	 * Base64，以逗号分隔；读不出的图片略过。
	 */
	public static String encode(Context context, String dir, List<String> paths) {
		StringBuilder upload = new StringBuilder();
		for (int i = 0; i < paths.size(); i++) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(paths.get(i), options);
			int longEdge = Math.max(options.outWidth, options.outHeight);
			options.inSampleSize = 1;
			// Doubles the sample size until the rounded-up longEdge divided by it is at most 1280;
			// a 4000 px edge needs 4 (2000 is still too big, 1000 fits).
			while ((longEdge + options.inSampleSize - 1) / options.inSampleSize > 1280) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i), options);
			// Files that cannot be decoded give null and add nothing to the text.
			if (bitmap == null) {
				continue;
			}
			// Named by the index in paths, so a skipped image leaves a gap in the numbering; files
			// from earlier calls are overwritten.
			File file = new File(context.getExternalFilesDir(dir), "fatie" + i + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				} finally {
					out.close();
				}
				// The comma is added only when text already exists, so there is no leading
				// separator; with no usable images the result is empty.
				upload.append(upload.length() == 0 ? "" : ",").append("jpg@").append(RequestHelper.base64(RequestHelper.readBytes(file)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return upload.toString();
	}

	@Override
	protected String doInBackground(Void... params) {
		return encode(activity, "bbs", images);
	}

	@Override
	protected void onPostExecute(String upload) {
		// onPostExecute runs on the UI thread, so the request reads title, content, forumId and
		// areaIds as they are at that moment.
		RouterRequest request = new RouterRequest(activity, "http://203.0.113.1/ecom_interface/router");
		request.setCallback(this);
		request.execute(activity.buildAddTopicEntity(activity.title, upload, activity.content, activity.forumId, activity.areaIds));
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		// Announces the new post with this action string before opening its detail page.
		activity.sendBroadcast(new Intent("com.cylalix.zhongshang.action_sendpost"));
		Intent intent = new Intent(activity, FindDetailActivity.class);
		intent.putExtra("postid", reply.optString("topicId"));
		intent.putExtra("isFromSendPost", true);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		activity.sendButton.setEnabled(true);
	}
}
