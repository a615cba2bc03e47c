/*
 * Sends one HTTP request per manager to a fixed URL through FinalHttp with a 30-second timeout and
 * no retries. startManager sends a GET and startManager(HttpEntity) a POST; each first calls the
 * listener's OnStart. A successful body is re-decoded if an encoding was given, then passed to a
 * new JSONPaserTask, which runs the subclass's paserJSON in the background and delivers its
 * result, possibly null, through OnPaserComplete. A failure sends the listener one message from
 * R.array.net_error. The listener should be set before startManager, or OnStart is missed.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.zhongshang.R;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

public abstract class AbstractWebLoadManager<T> {

	/**
	 * A listener gets OnStart before the request, then OnPaserComplete or OnError, and OnCancel
	 * only if the parse task is cancelled.
	 */
	public interface OnWebLoadListener<T> {

		public void OnStart();

		public void OnPaserComplete(T result);

		public void OnError(String Error);

		public void OnCancel();
	}

	private String mUrl;
	private String mEncoding;
	private FinalHttp mFinalHttp;
	protected Context mContext;
	private AjaxCallBack ajaxCallBack = new AjaxCallBack() {

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			// A null body triggers no callback, so the listener gets neither a result nor an
			// error.
			if (t != null) {
				stateOKPaser(t.toString());
			}
		}

		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
			
			if (t != null&&mOnWebLoadListener!=null) {
				// index into R.array.net_error: 0 generic, 1 HTTP error, 2 connection failure
				int i = 0;
				if(t instanceof HttpResponseException){
					i=1;
				}else if(t instanceof ConnectException){
					i=2;
				}
				// Without a Context no message can be looked up, so no OnError is sent.
				if(mContext!=null){
					mOnWebLoadListener.OnError(mContext.getResources()
							.getStringArray(R.array.net_error)[i]);
				}
			}
		}

	};

	/**
	 * Read only when a callback fires, so a listener set during a running request still gets its
	 * result.
	 */
	private OnWebLoadListener<T> mOnWebLoadListener;

	public AbstractWebLoadManager(Context context, String strUrl) {
		this.mUrl = strUrl;
		DebugTools.showLogE("url", mUrl);
		mFinalHttp = new FinalHttp();
		// 30 * 1000 = 30000 ms; with the retry count 0 below, a request is tried once.
		mFinalHttp.configTimeout(30 * 1000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		this.mContext = context;
		// Null means the body string is parsed as received, with no re-decoding.
		mEncoding = null;
	}

	public AbstractWebLoadManager(Context context, String strUrl,
			String strEncoding) {
		this.mUrl = strUrl;
		mFinalHttp = new FinalHttp();
		mFinalHttp.configTimeout(30 * 1000);
		mFinalHttp.configRequestExecutionRetryCount(0);
		// Reading the body as ISO-8859-1 keeps each byte as one char, which stateOKPaser needs to
		// rebuild the bytes for mEncoding.
		mFinalHttp.configCharset("ISO-8859-1");
		this.mContext = context;
		mEncoding = strEncoding;
	}

	public void startManager() {
		if (this.mOnWebLoadListener != null) {
			this.mOnWebLoadListener.OnStart();
		}
		mFinalHttp.get(mUrl, ajaxCallBack);
	}

	public void startManager(HttpEntity post) {
		if (this.mOnWebLoadListener != null) {
			this.mOnWebLoadListener.OnStart();
		}
		mFinalHttp.post(mUrl, post, null, ajaxCallBack);
	}

	public void setManagerListener(OnWebLoadListener<T> OnWebLoadListener) {
		mOnWebLoadListener = OnWebLoadListener;
	}

	private void stateOKPaser(String data) {
		if (mEncoding == null) {
			String temp = new String(data);
			startJsonPaser(temp);
		} else {
			try {

				// The body came as ISO-8859-1, one char per byte, so getBytes gives back its bytes
				// to decode with mEncoding. An unsupported encoding drops the response with no
				// listener callback.
				String temp = new String(data.getBytes("ISO-8859-1"), mEncoding);
				startJsonPaser(temp);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	protected void startJsonPaser(String data) {
		// An AsyncTask can execute only once, so each response gets a new task.
		new JSONPaserTask().execute(data);
	}

	protected abstract T paserJSON(String data);

	private class JSONPaserTask extends AsyncTask<String, Void, T> {

		@Override
		protected T doInBackground(String... params) {

			// paserJSON runs off the main thread, so subclasses must not touch views there.
			return paserJSON(params[0]);
		}

		@Override
		protected void onPostExecute(T result) {
			if (mOnWebLoadListener != null) {
				mOnWebLoadListener.OnPaserComplete(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			if (mOnWebLoadListener != null) {
				mOnWebLoadListener.OnCancel();
			}
			super.onCancelled();
		}

	}

}
