package com.cylalix.zhongshang;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

/**
 * 各页面的基类。
 */
public class BaseActivity extends FragmentActivity {

	/** 状态栏颜色（Android 5.0 起） */
	public void setTintColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}
}
