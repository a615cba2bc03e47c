/*
 * RouterRequest subclass for the my-steps endpoint; it adds nothing beyond passing context and url
 * to the base class.
 */
package com.cylalix.zhongshang.health.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 我的步数（health.mystep）：今天的记录与历史的平均、最多、最少步数。
 */
public class RecordRequestTask extends RouterRequest {

	public RecordRequestTask(Context context, String url) {
		super(context, url);
	}
}
