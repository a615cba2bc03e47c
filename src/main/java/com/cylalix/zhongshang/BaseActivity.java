/*
 * Base FragmentActivity that gives pages shared helpers: status bar tint, system bar heights, page
 * navigation, a login redirect, dp conversion, toasts and window dimming. The differently named
 * start and finish helpers all end in a plain startActivity or finish, so none of them gives a
 * different transition.
 */
package com.cylalix.zhongshang;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cylalix.zhongshang.user.LoginActivity;

/**
 * 各页面的基类。
 */
public class BaseActivity extends FragmentActivity {

	/** 页面数据需要重新取 */
	protected boolean needUpdate;

	/** 状态栏颜色（Android 5.0 起） */
	public void setTintColor(int color) {
		// setStatusBarColor exists only from API 21, so on older versions the status bar stays
		// unchanged.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(color);
		}
	}

	/** 系统状态栏的高度（px） */
	public int getStatusHeight(Context context) {
		return dimen(context, "status_bar_height");
	}

	/** 系统导航栏的高度（px） */
	public int getNavigationHeight(Context context) {
		return dimen(context, "navigation_bar_height");
	}

	private static int dimen(Context context, String name) {
		// Looks up the platform's own dimen by name; getIdentifier returns 0 when the resource is
		// absent, and the height is then reported as 0.
		int id = context.getResources().getIdentifier(name, "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 打开另一页面，bundle 为其 extras（可为 null） */
	public void startAct_LeftToRight(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** 打开另一页面（自下而上进入），bundle 为其 extras（可为 null） */
	public void startAct_BottomToUp(Class<?> cls, Bundle bundle) {
		// Delegates to startAct_LeftToRight, so the page opens exactly as it does there.
		startAct_LeftToRight(cls, bundle);
	}

	public void startAct_RightToLeft(Intent intent) {
		startActivity(intent);
	}

	/** 打开另一页面，bundle 为其 extras（可为 null） */
	public void startAct(Class<?> cls, Bundle bundle) {
		startAct_LeftToRight(cls, bundle);
	}

	public void startAct_fromRightToLeft(Intent intent) {
		startActivity(intent);
	}

	public void startAct_fromRightToLeft0(Intent intent) {
		startActivity(intent);
	}

	/** 登录已失效：打开登录页 */
	public void endLoginActivityForResult() {
		// Request code 0; the login page's result comes back to onActivityResult with that code.
		startActivityForResult(new Intent(this, LoginActivity.class), 0);
	}

	/** dp 换算成 px */
	public int getpxBydp(int dp) {
		return RequestHelper.dpToPx(this, dp);
	}

	/** 关闭本页面 */
	public void finishAct_RightToLeft() {
		finish();
	}

	/** 关闭本页面（自上而下退出的页面） */
	public void finishAct_UpToBottom() {
		finish();
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 页面背景的透明度（弹出窗口时变暗，1 为恢复） */
	public void backgroundAlpha(float alpha) {
		// The changed attributes take effect only once setAttributes hands them back to the
		// window.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
}
