/*
 * Offers three buttons in a pic_upload_dialog. Every tap closes the dialog, and only the two
 * picture sources reach the listener, with index 0 for button0 and 1 for button1.
 */
package com.cylalix.zhongshang.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cylalix.zhongshang.R;

/**
 * Asks where a picture comes from: button0 camera (index 0), button1 gallery (index 1),
 * button2 cancel.
 */
public class PicUploadDialog extends Dialog implements View.OnClickListener {
	private OnPicUploadClickListener listener;

	public interface OnPicUploadClickListener {
		void OnPicUploadClick(View v, int index);
	}

	public PicUploadDialog(Activity context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.pic_upload_dialog);
		findViewById(R.id.button0).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
	}

	public void setOnPicUploadClickListener(OnPicUploadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before anything else, so cancel and a missing listener still close the dialog.
		dismiss();
		if (listener == null || v.getId() == R.id.button2) {
			return;
		}
		// Any id other than button0 reaches here only as button1, which maps to 1.
		listener.OnPicUploadClick(v, v.getId() == R.id.button0 ? 0 : 1);
	}
}
