/*
 * Toggles an image's checked flag and its path in selectedImages, and refuses new picks once the
 * list holds limit entries. It then refreshes the grid, the selected strip and the confirm button
 * through update.
 */
package com.cylalix.zhongshang.find.album;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一张图片：选中或取消；已选满可选的张数时不能再选。
 */
public class ImageClickListener implements AdapterView.OnItemClickListener {

	private final ImageActivity activity;

	public ImageClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = (ImageItem) parent.getItemAtPosition(position);
		if (item.isChecked()) {
			item.setChecked(false);
			activity.selectedImages.remove(item.getPath());
		} else if (activity.selectedImages.size() >= activity.limit) {
			activity.showToast(activity, "最多只能选择" + activity.limit + "张图片");
			return;
		} else {
			item.setChecked(true);
			activity.selectedImages.add(item.getPath());
		}
		update(activity);
	}

	/** 格子、已选的缩略图和"确定(已选/可选)"跟着变 */
	static void update(ImageActivity activity) {
		activity.imageAdapter.notifyDataSetChanged();
		// The preview adapter is created on the first change and then shared, since
		// ImageLongClickListener also calls update.
		if (activity.selectedAdapter == null) {
			activity.selectedAdapter = new SelectedPreviewAdapter(activity, activity.selectedImages);
			activity.selectedGrid.setAdapter(activity.selectedAdapter);
		}
		activity.selectedAdapter.notifyDataSetChanged();
		// For example, 3 chosen out of 5 reads 确定(3/5).
		activity.confirmButton.setText("确定(" + activity.selectedImages.size() + "/" + activity.limit + ")");
	}
}
