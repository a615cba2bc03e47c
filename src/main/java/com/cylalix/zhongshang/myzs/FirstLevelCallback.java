/*
 * Router callback that parses a successful reply into an OutletGroup, stores it in the activity's
 * outletGroup field, then asks the activity to show the first level. A failure only toasts the
 * message.
 */
package com.cylalix.zhongshang.myzs;

import com.cylalix.zhongshang.myzs.bean.OutletGroup;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 门店标签到了：显示第一层。
 */
public class FirstLevelCallback implements RouterRequest.Callback {

	private final MyZSFirstLevelActivity activity;

	public FirstLevelCallback(MyZSFirstLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.outletGroup = new OutletGroup(reply);
		MyZSFirstLevelActivity.showFirstLevel(activity);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
