/*
 * Receives the ad item behind a tapped banner page.
 */
package com.cylalix.zhongshang.utils;

import com.cylalix.zhongshang.home.bean.AdvItem;

/**
 * 点了轮播中的一张广告。
 */
public interface AdvsListener {

	void onAdvClick(AdvItem item);
}
