/*
 * Holds an app-wide static list of activities; finishAll finishes them in the order they were
 * added and then empties the list.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户流程中打开过的页面，流程结束（登录、绑定、设置完成）时一并关闭。
 */
public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>();

	/** 关闭记下的页面 */
	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The list is cleared after the loop rather than inside it, because removing items while
		// iterating would throw ConcurrentModificationException.
		activities.clear();
	}
}
