/*
 * Finishes the browser activity from the ripple's completion callback, so the page closes when the
 * ripple reports completion rather than on the tap itself.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 标题栏“取消”：关闭网页。
 */
public class CancelRippleListener implements RippleView.OnRippleCompleteListener {

	private final BrowserActivity activity;

	public CancelRippleListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.finish();
	}
}
