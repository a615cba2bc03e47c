/*
 * A RouterRequest subtype with no extra behavior; the constructor just forwards context and url.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 申请会员卡（vip.applyvipcard）。
 */
public class ApplyVipRequest extends RouterRequest {

	public ApplyVipRequest(Context context, String url) {
		super(context, url);
	}
}
