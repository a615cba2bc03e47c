/*
 * Opens ImageActivity for the tapped album and waits for its result with request code 0. The
 * bucket id goes as a string under name, and the number of picks left goes under count.
 */
package com.cylalix.zhongshang.find.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点了一个相册：打开它的图片（按相册编号查），只能再选剩下的张数。
 */
public class FolderClickListener implements AdapterView.OnItemClickListener {

	private final AlbumActivity activity;

	public FolderClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumItem album = (AlbumItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("name", String.valueOf(album.bucketId));
		// For example, a limit of 9 with 4 already chosen lets the album offer 5 more.
		intent.putExtra("count", activity.limit - activity.selectedPaths.size());
		activity.startActivityForResult(intent, 0);
	}
}
