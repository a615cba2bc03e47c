/*
 * Takes the membership-privileges reply and hands the privileges array and the level to every
 * fragment of MyMememberMainActivity. Failures show as a toast.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.BaseFragment;
import com.cylalix.zhongshang.user.fragment.PrivilegeListFragment;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 特权到了：交给三页。
 */
public class PrivilegeCallback implements RouterRequest.Callback {

	private final MyMememberMainActivity activity;

	public PrivilegeCallback(MyMememberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Each fragment is cast to PrivilegeListFragment, so every page must be of that type. A
		// missing level is passed as 0 by optInt.
		for (BaseFragment fragment : activity.fragments) {
			((PrivilegeListFragment) fragment).setPrivileges(reply.optJSONArray("privileges"), reply.optInt("level"));
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
