/*
 * Base for router requests whose replies a subclass parses. a(listener) installs an adapter that
 * turns each raw reply into calls on the listener, and a(entity) sends the request. parse runs
 * only for replies whose result_code is "0000"; other codes pass result_msg to the listener
 * instead.
 */
package com.cylalix.zhongshang.user.d;

import android.content.Context;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.IHttpListener;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 解析成对象交给 IHttpListener 的路由请求，方法名沿用调用处的名字：a(listener) 设监听者，a(entity) 发出请求。
 */
public abstract class ParsedRequest extends RouterRequest {

	public ParsedRequest(Context context, String url) {
		super(context, url);
	}

	/** 应答中的数据 */
	protected abstract Object parse(JSONObject reply);

	public void a(final IHttpListener listener) {
		setManagerListener(new OnWebLoadListener<JSONObject>() {

			@Override
			public void OnStart() {
			}

			@Override
			public void OnPaserComplete(JSONObject result) {
				// A null reply is reported as an error carrying the first net_error string.
				if (result == null) {
					OnError(mContext.getResources().getStringArray(R.array.net_error)[0]);
					return;
				}
				// Called with the code before either branch, for success and failure alike.
				listener.beforeResultParse(result.optString("result_code"));
				if ("0000".equals(result.optString("result_code"))) {
					listener.a(parse(result));
				} else {
					listener.a(result.optString("result_msg"));
				}
			}

			@Override
			public void OnError(String error) {
				listener.a(error);
			}

			@Override
			public void OnCancel() {
			}
		});
	}

	public void a(HttpEntity entity) {
		execute(entity);
	}
}
