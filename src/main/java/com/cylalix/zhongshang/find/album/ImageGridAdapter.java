/*
 * Shows an album's ImageItem list as a grid of local images loaded as file URIs, with a check mark
 * on checked items. The list is held by reference, so the listeners change checked flags on it and
 * then call notifyDataSetChanged to redraw.
 */
package com.cylalix.zhongshang.find.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 一个相册的图片格子，选中的打勾。
 */
public class ImageGridAdapter extends BaseAdapter {

	private final ImageActivity activity;
	private final List images;

	public ImageGridAdapter(ImageActivity context, ImageActivity activity, List images) {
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
		// Images have no id of their own, so the position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.album_image_item, parent, false);
		}
		((WebImageView) convertView.findViewById(R.id.album_image)).setURLAsync("file://" + getItem(position).getPath(), R.drawable.default_img);
		// Visibility is set both ways on every bind so that reused cells do not keep an old check
		// mark.
		convertView.findViewById(R.id.album_image_check).setVisibility(getItem(position).isChecked() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
