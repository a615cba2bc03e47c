/*
 * Click handler for one activity image in the home view. It passes the advert's target type and
 * value to the AdvertRouter obtained with the view's context.
 */
package com.cylalix.zhongshang.home.views;

import android.view.View;

import com.cylalix.zhongshang.home.AdvertRouter;
import com.cylalix.zhongshang.home.bean.AdvItem;

/**
 * 点了一张活动图片：打开它的目标。
 */
public class ActivityImageClickListener implements View.OnClickListener {

	private final HomeActivityView view;
	private final AdvItem item;

	public ActivityImageClickListener(HomeActivityView view, AdvItem item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AdvertRouter.getInstance(view.getContext()).open(item.getTargetType(), item.getTargetValue());
	}
}
