package com.cylalix.zhongshang.widget;

/**
 * Callback for a single-pointer release on the zoomable image.
 */
public interface ImageViewPager$OnSimpleOnTouchListener {

	public void onTap();

}
