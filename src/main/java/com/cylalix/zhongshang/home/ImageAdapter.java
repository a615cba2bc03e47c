/*
 * Grid adapter for feedback images that reads the path list owned by the activity. Each cell is a
 * WebImageView, sized by the activity and loaded asynchronously, with a default drawable shown
 * until the load completes.
 */
package com.cylalix.zhongshang.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.adapter.UploadImageAdapter;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 反馈的图片格子：选好的图片，最后一格是"添加图片"；最多 3 张，满了"添加图片"不再显示。
 */
public class ImageAdapter extends BaseAdapter {

	/**
	 * The most cells the grid will ever report.
	 */
	static final int MAX = 3;

	private final FeedbackActivity activity;
	private final Context context;
	private final List paths;

	public ImageAdapter(FeedbackActivity activity, Context context, List paths) {
		this.activity = activity;
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// The count is capped at MAX. With 5 paths only positions 0 to 2 are drawn; with 2 paths
		// both are shown.
		return Math.min(MAX, paths.size());
	}

	@Override
	public String getItem(int position) {
		return (String) paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebImageView image = convertView == null ? new WebImageView(context) : (WebImageView) convertView;
		// The size is recomputed for every cell, recycled ones included, as a width and height
		// pair taken from the activity.
		int[] size = activity.computeImageSize();
		image.setLayoutParams(new AbsListView.LayoutParams(size[0], size[1]));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each path goes through UploadImageAdapter.uri before loading, and default_img stays
		// visible until the image arrives.
		image.setURLAsync(UploadImageAdapter.uri(getItem(position)), R.drawable.default_img);
		return image;
	}
}
