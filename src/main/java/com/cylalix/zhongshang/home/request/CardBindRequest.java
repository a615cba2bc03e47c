/*
 * RouterRequest subclass that adds nothing beyond the base constructor.
 */
package com.cylalix.zhongshang.home.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 绑定会员卡（bing.card）。
 */
public class CardBindRequest extends RouterRequest {

	public CardBindRequest(Context context, String url) {
		super(context, url);
	}
}
