/*
 * Serves the emoji panel's pages straight from the activity's emojiPages array, whose length is
 * the page count.
 */
package com.cylalix.zhongshang.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 表情面板的各页。
 */
public class ImagePagerAdapter2 extends FragmentPagerAdapter {

	private final FindDetailActivity activity;

	public ImagePagerAdapter2(FindDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment gets its own index before the pager attaches it, so fragment N always
		// carries page N.
		activity.emojiPages[position].setPage(position);
		return activity.emojiPages[position];
	}

	@Override
	public int getCount() {
		return activity.emojiPages.length;
	}
}
