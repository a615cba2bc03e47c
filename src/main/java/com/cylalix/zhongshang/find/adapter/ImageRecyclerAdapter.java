/*
 * Image strip for editing a post, built on UploadImageAdapter: it hands the context and paths to
 * it and sets its inherited click and long-click listeners.
 */
package com.cylalix.zhongshang.find.adapter;

import android.content.Context;

import java.util.List;

/**
 * 修改帖子的图片横排：帖子原有的图片、新加的本机图片和"添加图片"（拍照）一格。
 */
public class ImageRecyclerAdapter extends UploadImageAdapter {

	public ImageRecyclerAdapter(Context context, List paths, List postImages) {
		super(context, paths);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * Redraws every item once the caller has changed the lists.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
