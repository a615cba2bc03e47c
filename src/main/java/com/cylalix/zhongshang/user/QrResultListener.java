/*
 * After the member QR request succeeds, opens one of two QR screens with the returned qr_url in
 * the bundle. Failures show as a toast.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;

import com.cylalix.zhongshang.qrcode.VipQrcodeMainActivity1;
import com.cylalix.zhongshang.qrcode.VipQrcodeMainActivity2;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 会员二维码：绑了会员卡的看卡的二维码，没绑的看手机号会员的二维码。
 */
public class QrResultListener implements RouterRequest.Callback {

	private final UserMainActivity activity;

	public QrResultListener(UserMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		Bundle bundle = new Bundle();
		bundle.putString("qr_url", reply.optString("qr_url"));
		// Only vip type "1" chooses VipQrcodeMainActivity1. Any other value, including none, goes
		// to VipQrcodeMainActivity2.
		boolean card = "1".equals(UserSession.getInstance(activity).getVipType());
		activity.startAct_LeftToRight(card ? VipQrcodeMainActivity1.class : VipQrcodeMainActivity2.class, bundle);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
