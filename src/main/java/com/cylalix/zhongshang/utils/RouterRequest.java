/*
 * Posts forms to the router through AbstractWebLoadManager and reduces each reply to success or
 * failure for one Callback: execute(cmd, params) adds command and signature via
 * RequestHelper.addCommand, and paserJSON feeds the parsed object to the listener that setCallback
 * installs.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;

import com.cylalix.zhongshang.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由（ecom_interface/router）请求：execute 把表单 POST 过去，应答
 * {"result_code":"0000","result_msg":"...", ...} 交给回调；其他结果码是拒绝，回调拿到要显示的
 * result_msg；网络错误拿到 R.array.net_error 的一条。
 */
public class RouterRequest extends AbstractWebLoadManager<JSONObject> {

	public interface Callback {

		void onSuccess(JSONObject reply);

		/** 拒绝或网络错误，msg 是要显示的文字 */
		void onFailure(String msg);
	}

	public RouterRequest(Context context, String url) {
		super(context, url);
	}

	public void setCallback(final Callback callback) {
		setManagerListener(new OnWebLoadListener<JSONObject>() {

			@Override
			public void OnStart() {
			}

			@Override
			public void OnPaserComplete(JSONObject result) {
				// paserJSON returns null for a body that is not valid JSON; that case is reported
				// with the first net_error string.
				if (result == null) {
					callback.onFailure(mContext.getResources().getStringArray(R.array.net_error)[0]);
				} else if ("0000".equals(result.optString("result_code"))) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(result.optString("result_msg"));
				}
			}

			@Override
			public void OnError(String error) {
				callback.onFailure(error);
			}

			@Override
			public void OnCancel() {
			}
		});
	}

	public void execute(HttpEntity entity) {
		startManager(entity);
	}

	/** 发出路由命令 cmd，表单为 params 加上命令与签名 */
	public void execute(String cmd, List<NameValuePair> params) {
		try {
			// addCommand appends cmd and digitalsign to the caller's own list, so a list reused
			// for a second call already carries them.
			execute(new UrlEncodedFormEntity(RequestHelper.addCommand(params, cmd, mContext), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject paserJSON(String data) {
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			return null;
		}
	}
}
