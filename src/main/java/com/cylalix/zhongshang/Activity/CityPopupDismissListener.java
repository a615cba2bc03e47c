package com.cylalix.zhongshang.Activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点城市弹窗的空白处关闭弹窗。
 */
public class CityPopupDismissListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	public CityPopupDismissListener(ActivityActivity activity, PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
