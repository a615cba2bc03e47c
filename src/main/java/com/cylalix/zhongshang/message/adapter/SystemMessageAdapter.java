/*
 * Adds nothing to PersonalMessageAdapter, so system-message rows are bound through the same
 * PerMessage fields.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 系统消息：与个人消息同样显示。
 */
public class SystemMessageAdapter extends PersonalMessageAdapter {

	public SystemMessageAdapter(Activity activity, List list) {
		super(activity, list);
	}
}
