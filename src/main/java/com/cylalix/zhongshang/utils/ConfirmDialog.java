/*
 * Builds a dialog from the dialog_confirm layout with a title and message, then lets callers
 * append buttons to one row, each wrapped so a tap closes the dialog before its own listener runs.
 */
package com.cylalix.zhongshang.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * 提示框：标题、内容和一排按钮，按下按钮先关闭提示框再通知它的监听者。
 */
public class ConfirmDialog extends Dialog {

	private final LinearLayout buttons;

	public ConfirmDialog(Context context, String title, String message) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.confirm_title)).setText(title);
		((TextView) findViewById(R.id.confirm_message)).setText(message);
		buttons = (LinearLayout) findViewById(R.id.confirm_buttons);
	}

	public void addButton(String text, final View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs after dismiss, so the dialog is already closed whatever it
				// does; it must not be null.
				dismiss();
				listener.onClick(v);
			}
		});
		// Zero width with weight 1 gives every added button an equal share of the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
