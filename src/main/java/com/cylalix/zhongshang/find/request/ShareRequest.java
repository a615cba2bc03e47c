package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.zhongshang.R;

import java.net.ConnectException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录一次分享（路由 account.share）：setEntity 把表单 POST 到路由地址，
 * 应答 {"result_code":"0000","result_msg":"..."} 交给监听者；其他结果码是拒绝，带要显示的 result_msg。
 */
public class ShareRequest {

	public interface Listener {

		void onSuccess(String msg);

		/** 拒绝或网络错误，msg 是要显示的文字 */
		void onFailure(String msg);
	}

	private final Context context;
	private final String url;
	private Listener listener;

	public ShareRequest(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** 设置要发送的表单并发出请求 */
	public void setEntity(HttpEntity entity) {
		FinalHttp http = new FinalHttp();
		http.configTimeout(30 * 1000);
		http.configRequestExecutionRetryCount(0);
		http.post(url, entity, null, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				if (listener == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(t.toString());
					String msg = obj.optString("result_msg");
					if ("0000".equals(obj.optString("result_code"))) {
						listener.onSuccess(msg);
					} else {
						listener.onFailure(msg);
					}
				} catch (JSONException e) {
					listener.onFailure(netError(0));
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				if (listener != null) {
					// R.array.net_error: 0 其他, 1 HTTP 错误, 2 连不上
					listener.onFailure(netError(t instanceof HttpResponseException ? 1
							: t instanceof ConnectException ? 2 : 0));
				}
			}
		});
	}

	private String netError(int i) {
		return context.getResources().getStringArray(R.array.net_error)[i];
	}
}
