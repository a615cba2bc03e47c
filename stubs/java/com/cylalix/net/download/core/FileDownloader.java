// Stand-in for the maker's download helper (not served by any registry): downloads a URL to a
// file through the FinalHttp stand-in, which does the real HTTP and honours zhongshang.server.
package com.cylalix.net.download.core;

import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.io.File;

public class FileDownloader {

	protected final FinalHttp http = new FinalHttp();

	public void setTimeout(int timeout) {
		http.configTimeout(timeout);
	}

	public void setRetryCount(int count) {
		http.configRequestExecutionRetryCount(count);
	}

	/** Downloads url into destPath; the callback hears of the file or the failure on the main thread. */
	public void download(String url, String destPath, AjaxCallBack<File> callback) {
		http.download(url, destPath, callback);
	}
}
