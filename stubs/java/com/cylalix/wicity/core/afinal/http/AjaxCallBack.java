// Stand-in for the maker's HTTP helper library (not served by any registry): the callback that
// FinalHttp calls on the main thread. Written from the app's callers.
package com.cylalix.wicity.core.afinal.http;

public abstract class AjaxCallBack<T> {

	private boolean progress = true;
	private int rate = 1000;

	/** Asks for onLoading calls at most once every rate milliseconds (and once at the end). */
	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
