/*
 * Click handler for the share card's title bar; it only dismisses the popup window it was built
 * with.
 */
package com.cylalix.zhongshang.health;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 分享卡片的标题栏（取消）：关上窗口。
 */
public class ShareCancelListener implements View.OnClickListener {

	private final PopupWindow window;

	public ShareCancelListener(SportMainActivity activity, PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
