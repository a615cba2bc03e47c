/*
 * Extends ModifyBindCallback and only intercepts status "2". In that case it sends the entered
 * card details, the reply's phone and the logged-in phone to ApplyForModifyInfoActivity, then
 * closes the bind page.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;

import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 绑定会员卡的结果：卡已绑在别的账号上（status "2"）时，请用户确认改绑到本账号；否则同改绑的结果。
 */
public class BindmemberCallback extends ModifyBindCallback {

	private final BindMememberActivity bindActivity;

	public BindmemberCallback(BindMememberActivity activity) {
		super(activity);
		this.bindActivity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Any other status, including a missing one, goes through the inherited ModifyBindCallback
		// handling unchanged.
		if (!"2".equals(reply.optString("status"))) {
			super.onSuccess(reply);
			return;
		}
		// activity is the field inherited from the superclass; bindActivity is the same object,
		// typed so the form fields can be read.
		Intent intent = new Intent(activity, ApplyForModifyInfoActivity.class);
		intent.putExtra("phoneNum", reply.optString("phone"));
		intent.putExtra("cardName", bindActivity.cardName);
		intent.putExtra("cardNum", bindActivity.cardCode);
		intent.putExtra("idNum", bindActivity.idCard);
		// The logged-in phone is read from UserSession at this point, not when the request was
		// sent.
		intent.putExtra("loginPhoneNum", UserSession.getInstance(activity).getUserInfo().getPhone());
		activity.startActivity(intent);
		// Finishing after the start means pressing back from the new page does not return to this
		// form.
		activity.finish();
	}
}
