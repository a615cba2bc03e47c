/*
 * Shared base of the per-slot image listeners. Each subclass fixes one WebImageView, and only a
 * failed load changes it, to R.drawable.default_img; start, completion and cancel do nothing.
 */
package com.cylalix.zhongshang.Activity;

import android.graphics.Bitmap;
import android.view.View;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 活动页一个广告位的图片：加载失败时显示占位图。
 */
class SlotImageListener implements ImageLoadingListener {

	private final WebImageView slot;

	SlotImageListener(WebImageView slot) {
		this.slot = slot;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Sets the slot stored at construction, not the view passed to the callback, so the
		// placeholder always lands on that slot.
		slot.setImageResource(R.drawable.default_img);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
