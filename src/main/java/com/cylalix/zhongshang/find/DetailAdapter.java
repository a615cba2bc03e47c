/*
 * Gallery adapter that shows a post's images as square WebImageViews. Each image is cropped to
 * fill and loaded asynchronously from its ImageItem URL, with default_img as the placeholder.
 */
package com.cylalix.zhongshang.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.bean.ImageItem;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 帖子封面流中的图片。
 */
public class DetailAdapter extends BaseAdapter {

	private final FindDetailActivity activity;
	private final List images;

	public DetailAdapter(FindDetailActivity activity, List images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return (ImageItem) images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView, which is assumed to be a WebImageView created by this adapter.
		WebImageView image = convertView == null ? new WebImageView(activity) : (WebImageView) convertView;
		// The 180 dp side length is turned into pixels through the activity's getpxBydp.
		int size = activity.getpxBydp(180);
		// Gallery.LayoutParams are used because these views are hosted in a Gallery.
		image.setLayoutParams(new Gallery.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setURLAsync(getItem(position).getImageUrl(), R.drawable.default_img);
		return image;
	}
}
