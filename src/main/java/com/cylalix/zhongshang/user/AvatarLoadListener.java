/*
 * Universal Image Loader listener that puts the default avatar into the target view when a load
 * fails. Other loading events keep SimpleImageLoadingListener's empty handling.
 */
package com.cylalix.zhongshang.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 头像或图标取不到时显示默认头像。
 */
public class AvatarLoadListener extends SimpleImageLoadingListener {

	public AvatarLoadListener(Context context) {
	}

	/**
	 * The view is cast to ImageView without a check; a successful load leaves the loaded image in
	 * place.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.default_avatar);
	}
}
