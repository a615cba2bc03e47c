/*
 * Passes a tapped advert on the forum home page to AdvertRouter, using its target type and target
 * value to decide what opens.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.home.AdvertRouter;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.AdvsListener;

/**
 * 论坛首页的广告被点：打开广告的目标。
 */
public class AdvsClickListener implements AdvsListener {

	private final FindActivity activity;

	public AdvsClickListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvClick(AdvItem item) {
		AdvertRouter.getInstance(activity).open(item.getTargetType(), item.getTargetValue());
	}
}
