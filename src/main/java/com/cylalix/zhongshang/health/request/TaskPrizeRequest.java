/*
 * RouterRequest subclass for the task-prize endpoint; it adds nothing beyond passing context and
 * url to the base class.
 */
package com.cylalix.zhongshang.health.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 领取运动任务的奖励（health.taskprize）。
 */
public class TaskPrizeRequest extends RouterRequest {

	public TaskPrizeRequest(Context context, String url) {
		super(context, url);
	}
}
