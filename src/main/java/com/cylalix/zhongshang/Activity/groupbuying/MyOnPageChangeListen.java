/*
 * Keeps the inherited page callbacks, which do nothing; the activity argument is accepted but not
 * stored.
 */
package com.cylalix.zhongshang.Activity.groupbuying;

import android.support.v4.view.ViewPager;

/**
 * 团购分类页切换：每页的内容随页显示，切换时无须再做什么。
 */
public class MyOnPageChangeListen extends ViewPager.SimpleOnPageChangeListener {

	public MyOnPageChangeListen(GroupBuyingActivity activity) {
	}
}
