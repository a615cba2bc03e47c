/*
 * Despite its name this is a LinearLayout, not a Fragment; subclasses decide how the single
 * loadData string is parsed.
 */
package com.cylalix.zhongshang;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 分页中的一页：按参数（关键字、页码与类型……）加载内容。
 */
public abstract class SearchableFragment extends LinearLayout {

	public SearchableFragment(Context context) {
		super(context);
	}

	public abstract void loadData(String param);
}
