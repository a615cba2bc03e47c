/*
 * Handles the membership check after a WeChat bind. If the reply carries a card, it opens
 * BindMememberActivity with that card; on failure it reports the login as done. Either way it
 * closes the bind screen.
 */
package com.cylalix.zhongshang.wxapi;

import android.os.Bundle;

import com.cylalix.zhongshang.user.BindMememberActivity;
import com.cylalix.zhongshang.user.bean.VipBean;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 绑定的手机号名下有会员卡：去绑定这张卡；没有时登录就完成了。
 */
public class VipCheckCallback implements RouterRequest.Callback {

	private final WXBindPhoneActivity activity;

	public VipCheckCallback(WXBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		Bundle bundle = new Bundle();
		// optJSONObject returns null when the reply has no "vip" object, and VipBean is built from
		// that value.
		bundle.putSerializable("vipbean", new VipBean(reply.optJSONObject("vip")));
		activity.startAct_LeftToRight(BindMememberActivity.class, bundle);
		// Finishes the bind screen, so going back from the card screen does not return to it.
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		// A failed check still counts as a completed login, because the bind itself has already
		// succeeded.
		activity.showToast(activity, "登录成功");
		activity.finish();
	}
}
