/*
 * Handles the advert reply for ActivityActivity: a success fills the slots from "advs" and then
 * starts the notice request, and a failure shows placeholders and toasts the message.
 */
package com.cylalix.zhongshang.Activity;

import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 广告位的结果：各广告放进对应的位置，然后查询当前城市的公告；失败时只显示占位图。
 */
public class AdvertCallback implements RouterRequest.Callback {

	private final ActivityActivity activity;

	public AdvertCallback(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// optJSONArray returns null when "advs" is missing or is not an array, so AdvItem.list can
		// be given null.
		activity.showAdverts(AdvItem.list(reply.optJSONArray("advs")));
		activity.requestNotice();
	}

	@Override
	public void onFailure(String msg) {
		activity.showAdverts(null);
		activity.showToast(activity, msg);
	}
}
