/*
 * Switches the iv_icon view between VISIBLE and INVISIBLE. INVISIBLE keeps the view's layout
 * space, and a view in any state other than VISIBLE becomes VISIBLE on the next click.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

import com.cylalix.zhongshang.R;

/**
 * 显示或收起会员二维码。
 */
public class ShowQrClickListener implements View.OnClickListener {

	private final VipQrcodeMainActivity2 activity;

	public ShowQrClickListener(VipQrcodeMainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View qr = activity.findViewById(R.id.iv_icon);
		qr.setVisibility(qr.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
	}
}
