/*
 * Adapts the JSON callback of RouterRequest to a listener that takes plain strings.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 记录一次分享（路由 account.share）：setEntity 发出表单，监听者拿到服务器的 result_msg；
 * 拒绝或网络错误时拿到要显示的文字。
 */
public class ShareRequest extends RouterRequest {

	public interface Listener {

		void onSuccess(String msg);

		/** 拒绝或网络错误，msg 是要显示的文字 */
		void onFailure(String msg);
	}

	public ShareRequest(Context context, String url) {
		super(context, url);
	}

	public void setListener(final Listener listener) {
		// Wraps the listener; a reply without result_msg reaches it as an empty string.
		setCallback(new Callback() {

			@Override
			public void onSuccess(JSONObject reply) {
				listener.onSuccess(reply.optString("result_msg"));
			}

			@Override
			public void onFailure(String msg) {
				listener.onFailure(msg);
			}
		});
	}

	/** 设置要发送的表单并发出请求 */
	public void setEntity(HttpEntity entity) {
		// Sends at once, so setListener must be called before this.
		execute(entity);
	}
}
