/*
 * On success it wraps the reply's vip object in a VipBean and has the activity fill the form from
 * it. A failure does nothing, so the user fills in the fields by hand.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.user.bean.VipBean;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 登录的手机号名下有会员卡：先填上卡号；没有时由用户自己填。
 */
public class BindVipPhoneCallback implements RouterRequest.Callback {

	private final BindMememberActivity activity;

	public BindVipPhoneCallback(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// optJSONObject returns null when vip is absent, and that null is what reaches VipBean.
		activity.fillFromVip(new VipBean(reply.optJSONObject("vip")));
	}

	@Override
	public void onFailure(String msg) {
	}
}
