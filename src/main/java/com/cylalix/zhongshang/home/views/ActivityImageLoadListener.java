/*
 * Image load listener for activity images. It passes a null AdvsView to ImageLoadListener and does
 * not use the view it is given.
 */
package com.cylalix.zhongshang.home.views;

import com.cylalix.zhongshang.utils.AdvsView;
import com.cylalix.zhongshang.utils.ImageLoadListener;

/**
 * 活动图片取不到时显示默认图。
 */
public class ActivityImageLoadListener extends ImageLoadListener {

	public ActivityImageLoadListener(HomeActivityView view) {
		super((AdvsView) null);
	}
}
