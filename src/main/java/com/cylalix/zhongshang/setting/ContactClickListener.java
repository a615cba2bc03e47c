/*
 * Builds a tel: URI from the clicked TextView's text and starts ACTION_DIAL, which opens the
 * dialer with the number filled in instead of placing the call.
 */
package com.cylalix.zhongshang.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * 点联系电话：拨打它。
 */
public class ContactClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	public ContactClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText())));
	}
}
