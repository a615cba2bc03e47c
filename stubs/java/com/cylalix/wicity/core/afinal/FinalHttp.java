// Stand-in for the maker's HTTP helper library (not served by any registry): real HTTP GET, POST
// and download on a background thread, callbacks on the main thread. When the system property
// zhongshang.server is set (e.g. http://127.0.0.1:21001), every request goes to that base URL,
// keeping its path and query, so no run calls the fixed hosts that the app names.
package com.cylalix.wicity.core.afinal;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.HttpHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private int timeout = 30 * 1000;
	private int retries = 0;
	private String charset = "UTF-8";

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retries = count;
	}

	/** The charset that text replies are decoded with. */
	public void configCharset(String charset) {
		this.charset = charset;
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		start(new HttpHandler<Object>(encode(redirect(url)), null, null, null, timeout, retries, charset, cast(callBack)));
	}

	public void post(String url, HttpEntity entity, String contentType,
			AjaxCallBack<? extends Object> callBack) {
		start(new HttpHandler<Object>(encode(redirect(url)), entity, contentType, null, timeout, retries,
				charset, cast(callBack)));
	}

	public HttpHandler<File> download(String url, String target, AjaxCallBack<File> callBack) {
		return start(new HttpHandler<File>(encode(redirect(url)), null, null, target, timeout, retries, charset, callBack));
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		EXECUTOR.execute(handler);
		return handler;
	}

	@SuppressWarnings("unchecked")
	private static AjaxCallBack<Object> cast(AjaxCallBack<? extends Object> callBack) {
		return (AjaxCallBack<Object>) callBack;
	}

	/** Percent-encodes (UTF-8) the characters a URL cannot carry as they are: non-ASCII, spaces. */
	private static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if (b < 0 || b == ' ' || b == '"' || b == '<' || b == '>' || b == '|') {
				sb.append(String.format("%%%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	/** The URL with its scheme, host and port replaced by the zhongshang.server setting, if set. */
	public static String redirect(String url) {
		String base = System.getProperty("zhongshang.server");
		if (base == null || base.isEmpty() || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		String rest = path < 0 ? "" : url.substring(path);
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
	}
}
