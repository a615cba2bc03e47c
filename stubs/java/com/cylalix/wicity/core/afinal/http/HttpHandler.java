// Stand-in for the maker's HTTP helper library (not served by any registry): one request that
// FinalHttp runs on a background thread; stop() cancels it and silences its callbacks.
package com.cylalix.wicity.core.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

public class HttpHandler<T> implements Runnable {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final HttpEntity entity;
	private final String contentType;
	private final String target;
	private final int timeout;
	private final int retries;
	private final String charset;
	private final AjaxCallBack<T> callBack;
	private volatile boolean stopped;

	public HttpHandler(String url, HttpEntity entity, String contentType, String target, int timeout,
			int retries, String charset, AjaxCallBack<T> callBack) {
		this.url = url;
		this.entity = entity;
		this.contentType = contentType;
		this.target = target;
		this.timeout = timeout;
		this.retries = retries;
		this.charset = charset;
		this.callBack = callBack;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		IOException last = null;
		for (int i = 0; i <= retries && !stopped; i++) {
			try {
				final Object result = execute();
				post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						callBack.onSuccess((T) result);
					}
				});
				return;
			} catch (HttpResponseException e) {
				last = e;
				break;
			} catch (IOException e) {
				last = e;
			}
		}
		final IOException error = last;
		post(new Runnable() {
			public void run() {
				callBack.onFailure(error, error == null ? "stopped" : error.getMessage());
			}
		});
	}

	private Object execute() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try {
			if (entity != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				String type = contentType != null ? contentType
						: entity.getContentType() != null ? entity.getContentType().getValue() : null;
				if (type != null) {
					conn.setRequestProperty("Content-Type", type);
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpResponseException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				return target == null ? readText(in) : save(in, conn.getContentLengthLong());
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private String readText(InputStream in) throws IOException {
		return new String(in.readAllBytes(), charset);
	}

	private File save(InputStream in, final long total) throws IOException {
		File file = new File(target);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			long current = 0;
			long lastReport = 0;
			int n;
			while (!stopped && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (callBack.isProgress() && now - lastReport >= callBack.getRate()) {
					lastReport = now;
					loading(total, current);
				}
			}
			if (stopped) {
				throw new IOException("stopped");
			}
			if (callBack.isProgress()) {
				loading(total > 0 ? total : current, current);
			}
		} finally {
			out.close();
		}
		return file;
	}

	private void loading(final long count, final long current) {
		post(new Runnable() {
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private void post(final Runnable r) {
		MAIN.post(new Runnable() {
			public void run() {
				if (!stopped) {
					r.run();
				}
			}
		});
	}
}
