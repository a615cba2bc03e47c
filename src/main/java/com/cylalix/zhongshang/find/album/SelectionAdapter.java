/*
 * Shows a list of local image paths as square thumbnails, building each cell in code as a
 * WebImageView instead of inflating a layout. The list is read by reference, so the listeners
 * change it and notify the adapter.
 */
package com.cylalix.zhongshang.find.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.List;

/**
 * 已选图片的缩略图（长按可去掉）。
 */
public class SelectionAdapter extends BaseAdapter {

	private final Context context;
	private final List paths;

	public SelectionAdapter(Context context, AlbumActivity activity, List paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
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
		// A view handed back is reused as it is, since every cell is a WebImageView created here.
		WebImageView image = convertView == null ? new WebImageView(context) : (WebImageView) convertView;
		// Converts 56dp to pixels and truncates; for example, at density 3.0 each side is 168 px,
		// and at density 2.75 it is 154 px.
		int size = (int) (56 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		// Center crop fills the square and trims the longer side of the image.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setURLAsync("file://" + getItem(position), R.drawable.default_img);
		return image;
	}
}
