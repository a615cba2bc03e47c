/*
 * Reuses SelectionAdapter's thumbnails for ImageActivity and passes no AlbumActivity.
 */
package com.cylalix.zhongshang.find.album;

import java.util.List;

/**
 * 相册中已选图片的缩略图。
 */
public class SelectedPreviewAdapter extends SelectionAdapter {

	public SelectedPreviewAdapter(ImageActivity activity, List paths) {
		super(activity, null, paths);
	}
}
