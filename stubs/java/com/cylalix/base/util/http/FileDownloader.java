// Stand-in for the maker's small download helper (not served by any registry): fetches a document
// through the FinalHttp stand-in, which does the real HTTP and honours zhongshang.server; set up as
// the maker's file download helper is.
package com.cylalix.base.util.http;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

public class FileDownloader extends com.cylalix.net.download.core.FileDownloader {

	/** GETs url; the callback hears of its text or the failure on the main thread. */
	public void download(String url, AjaxCallBack<Object> callback) {
		http.get(url, callback);
	}
}
