/*
 * Opens BBSShowImgActivity with every image URL of the post and the tapped position, so the viewer
 * starts at the image that was tapped.
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.home.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 点了封面流中的一张图：全屏看帖子的图片，从这张开始。
 */
public class CoverItemClickListener implements AdapterView.OnItemClickListener {

	private final FindDetailActivity activity;

	public CoverItemClickListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> urls = new ArrayList<String>();
		for (Object image : (List) activity.postDetail.getImageList()) {
			urls.add(((ImageItem) image).getImageUrl());
		}
		// The extras are named urls and positon; the viewer must read them under these exact
		// spellings.
		activity.startActivity(new Intent(activity, BBSShowImgActivity.class).putExtra("urls", urls).putExtra("positon", position));
	}
}
