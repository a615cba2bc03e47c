/*
 * Router request for the member-card QR code; it only forwards context and URL to RouterRequest.
 */
package com.cylalix.zhongshang.qrcode.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 会员卡二维码（account.cardQrCode）。
 */
public class CardQrRequest extends RouterRequest {

	public CardQrRequest(Context context, String url) {
		super(context, url);
	}
}
