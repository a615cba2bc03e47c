/*
 * Click handler that starts VerificationVipActivity with extra flag 1, for a result under request
 * code 0. That result comes back to VipQrcodeMainActivity2's onActivityResult.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;
import android.view.View;

/**
 * 开通电子会员卡：先验证身份、设置支付密码（flag 1），成功后回到这里。
 */
public class ChangeCardClickListener implements View.OnClickListener {

	private final VipQrcodeMainActivity2 activity;

	public ChangeCardClickListener(VipQrcodeMainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, VerificationVipActivity.class).putExtra("flag", 1), 0);
	}
}
