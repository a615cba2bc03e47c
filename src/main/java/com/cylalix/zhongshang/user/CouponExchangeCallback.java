/*
 * Sends both outcomes to CounponExchangeActivity.showResultDialog: the reply's result_msg on
 * success and the failure message otherwise. The user therefore sees one dialog either way.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 兑换的结果，成与不成都用提示框告诉用户。
 */
public class CouponExchangeCallback implements RouterRequest.Callback {

	private final CounponExchangeActivity activity;

	public CouponExchangeCallback(CounponExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		CounponExchangeActivity.showResultDialog(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		CounponExchangeActivity.showResultDialog(activity, msg);
	}
}
