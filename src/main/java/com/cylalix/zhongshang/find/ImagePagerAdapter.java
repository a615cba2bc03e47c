/*
 * Supplies the pages of the full-screen image viewer. Each page is a new zoomable TouchImageView
 * that loads the URL at that position of BBSShowImgActivity.imageList, and the page count is that
 * list's size.
 */
package com.cylalix.zhongshang.find;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.TouchImageView;

/**
 * 全屏看帖子的图片：每页一张，可缩放。
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final BBSShowImgActivity activity;

	public ImagePagerAdapter(BBSShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView image = new TouchImageView(activity);
		image.setURLAsync((String) activity.imageList.get(position), R.drawable.default_img);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed rather than kept, so paging back builds a fresh view and loads its URL
		// again.
		container.removeView((View) object);
	}
}
