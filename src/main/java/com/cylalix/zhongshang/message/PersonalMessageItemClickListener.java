/*
 * Handles taps on the personal-message list by opening BrowserActivity with the message's url, and
 * its title as "titlename".
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.message.bean.PerMessage;

/**
 * 点一条个人消息：带链接的打开其网页。
 */
public class PersonalMessageItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonalMessageActivity activity;

	public PersonalMessageItemClickListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PerMessage message = (PerMessage) parent.getItemAtPosition(position);
		// TextUtils.isEmpty treats null and empty the same way, so tapping a row without a link
		// does nothing at all.
		if (!TextUtils.isEmpty(message.getUrl())) {
			activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", message.getUrl())
					.putExtra("titlename", message.getTitle()));
		}
	}
}
