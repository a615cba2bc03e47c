/*
 * On a failed load, shows default_img in the target view; other events keep the empty handlers of
 * SimpleImageLoadingListener, and the target must be an ImageView because of the cast.
 */
package com.cylalix.zhongshang.utils;

import android.view.View;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 轮播图片取不到时显示默认图。
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

	public ImageLoadListener(AdvsView view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.default_img);
	}
}
