/*
 * Start button on the last guide page; it inherits the skip behaviour unchanged.
 */
package com.cylalix.zhongshang.home;

/**
 * 引导页最后一页的"开始体验"：去首页。
 */
public class StartClickListener extends SkipClickListener {

	public StartClickListener(HomeGuideActivity activity) {
		super(activity);
	}
}
