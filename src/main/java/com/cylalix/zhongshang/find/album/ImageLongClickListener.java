/*
 * Removes a long-pressed picture from the selection, clears its check in the grid and refreshes
 * through update.
 */
package com.cylalix.zhongshang.find.album;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一张已选的图片：不选它了。
 */
public class ImageLongClickListener implements AdapterView.OnItemLongClickListener {

	private final ImageActivity activity;

	public ImageLongClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes selectedImages, the same list that the selected strip's adapter shows.
		Object path = activity.selectedImages.remove(position);
		// Unchecks every grid item that has the removed path.
		for (int i = 0; i < activity.imageAdapter.getCount(); i++) {
			if (activity.imageAdapter.getItem(i).getPath().equals(path)) {
				activity.imageAdapter.getItem(i).setChecked(false);
			}
		}
		ImageClickListener.update(activity);
		return true;
	}
}
