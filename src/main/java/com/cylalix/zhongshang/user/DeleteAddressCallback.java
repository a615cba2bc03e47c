/*
 * After a successful delete it leaves select mode, restores the buttons, shows result_msg and
 * fetches the list again. A failure keeps the selection and only shows the message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 删除了选中的地址：退出选择模式，重新取列表。
 */
public class DeleteAddressCallback implements RouterRequest.Callback {

	private final UserAddressActivity activity;

	public DeleteAddressCallback(UserAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The selection is cleared and select mode left before the reload, so the new list is not
		// shown with old selected items.
		activity.selectedItems.clear();
		activity.selectMode = false;
		// Restores the button backgrounds used outside select mode: top pink, bottom grey.
		activity.topButton.setBackgroundResource(R.drawable.ui_button_pink);
		activity.bottomButton.setBackgroundResource(R.drawable.ui_button_grey);
		activity.showToast(activity, reply.optString("result_msg"));
		// Reloads from the server rather than removing rows locally, so the list matches what was
		// actually deleted.
		activity.loadAddresses();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
