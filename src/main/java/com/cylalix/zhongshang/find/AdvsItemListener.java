/*
 * Passes a tapped advert in a board's post-list header to AdvertRouter, using the item's target
 * type and target value.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.home.AdvertRouter;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.AdvsListener;

/**
 * 版块帖子列表头部的广告被点：打开广告的目标。
 */
public class AdvsItemListener implements AdvsListener {

	private final FindListActivity activity;

	public AdvsItemListener(FindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvClick(AdvItem item) {
		AdvertRouter.getInstance(activity).open(item.getTargetType(), item.getTargetValue());
	}
}
