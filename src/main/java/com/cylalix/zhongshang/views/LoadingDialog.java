/*
 * Wraps dialog_loading and lets callers change its message text after construction.
 */
package com.cylalix.zhongshang.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

/**
 * Progress dialog with a message (layout dialog_loading: loading_bar, loading_txt).
 */
public class LoadingDialog extends Dialog {
	private TextView loading_txt;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		// Looked up once here, so setMsg works at any time after construction, including before
		// show().
		loading_txt = (TextView) findViewById(R.id.loading_txt);
	}

	public void setMsg(String msg) {
		loading_txt.setText(msg);
	}
}
