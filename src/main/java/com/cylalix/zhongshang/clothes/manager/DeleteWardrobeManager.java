/*
 * Reuses DeleteMatchManager's request and parsing unchanged; the URL the caller passes decides
 * which delete is sent.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;

/**
 * 删除衣橱(wardrobedel.do)或衣橱图片(deletewimage.do)，返回 result_code，解析同 DeleteMatchManager
 */
public class DeleteWardrobeManager extends DeleteMatchManager {

	public DeleteWardrobeManager(Context context, String requestURL) {
		super(context, requestURL);
	}
}
