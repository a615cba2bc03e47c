/*
 * Turns an advert's target type and value into an Intent and starts it from the given context. The
 * type picks the browser, the activity detail page or the goods detail page, and the value is
 * passed under that page's extra key.
 */
package com.cylalix.zhongshang.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cylalix.zhongshang.buy.ActivityInfoDetailActivity;
import com.cylalix.zhongshang.buy.GoodsDetailActivity;

/**
 * 打开广告的目标：targetType 1 网页（targetValue 是地址），2 活动（活动编号），3 商品（商品编号）；
 * 没有目标的广告（占位）什么也不打开。
 */
public class AdvertRouter {

	private final Context context;

	private AdvertRouter(Context context) {
		this.context = context;
	}

	public static AdvertRouter getInstance(Context context) {
		return new AdvertRouter(context);
	}

	public void open(String targetType, String targetValue) {
		// An empty or null value returns before the type is checked, so a placeholder advert opens
		// nothing even when its type is valid.
		if (TextUtils.isEmpty(targetValue)) {
			return;
		}
		Intent intent;
		if ("1".equals(targetType)) {
			intent = new Intent(context, BrowserActivity.class).putExtra("url", targetValue);
		} else if ("2".equals(targetType)) {
			intent = new Intent(context, ActivityInfoDetailActivity.class).putExtra("id", targetValue);
		} else if ("3".equals(targetType)) {
			intent = new Intent(context, GoodsDetailActivity.class).putExtra("goods_id", targetValue);
		} else {
			// Any other type, including null, also opens nothing.
			return;
		}
		context.startActivity(intent);
	}
}
