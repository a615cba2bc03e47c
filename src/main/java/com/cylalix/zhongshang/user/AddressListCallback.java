/*
 * Turns the reply's addresses array into Address objects and puts a fresh AddressAdapter over them
 * on the activity's list. A failure only shows the message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.user.adapter.AddressAdapter;
import com.cylalix.zhongshang.user.model.Address;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址列表到了：显示出来。
 */
public class AddressListCallback implements RouterRequest.Callback {

	private final UserAddressActivity activity;

	public AddressListCallback(UserAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<Address> addresses = new ArrayList<Address>();
		JSONArray array = reply.optJSONArray("addresses");
		// A missing addresses key stops the loop at once, so the list view is cleared instead of
		// failing. A reply with three entries gives three Address objects in array order.
		for (int i = 0; array != null && i < array.length(); i++) {
			addresses.add(new Address(array.optJSONObject(i)));
		}
		// A new adapter is made on every reply rather than updating the old one, and it is kept on
		// the activity.
		activity.addressAdapter = new AddressAdapter(activity, addresses);
		activity.addressList.setAdapter(activity.addressAdapter);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
