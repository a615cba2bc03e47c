/*
 * Alert dialog with a confirm button and a cancel button; only the confirm button reaches the
 * Listener, and only if one was set.
 */
package com.cylalix.zhongshang.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 计步分享后的提示：去运动圈发帖晒步数，确认时通知监听者。
 */
public class CustomDialog extends AlertDialog {

	/** 点了确认 */
	public interface Listener {
		void onConfirm();
	}

	private Listener listener;

	public CustomDialog(Context context) {
		super(context);
		setMessage("去运动圈晒一晒今天的步数？");
		setButton(BUTTON_POSITIVE, "去发帖", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener may be set after construction or never; when it is null, confirm
				// just closes the dialog.
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		// A null click listener means the cancel button only dismisses the dialog.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
