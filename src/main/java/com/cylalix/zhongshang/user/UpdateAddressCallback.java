/*
 * Reuses AddAddressCallback unchanged for the reply to an edited address.
 */
package com.cylalix.zhongshang.user;

/**
 * 修改的地址保存了，同新增地址。
 */
public class UpdateAddressCallback extends AddAddressCallback {

	public UpdateAddressCallback(UserAddAddressActivity activity) {
		super(activity);
	}
}
