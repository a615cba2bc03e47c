/*
 * A Dialog subclass that adds no behaviour of its own: each of its three constructors passes its
 * arguments straight to the matching Dialog constructor.
 */
package com.cylalix.zhongshang.views;

import android.app.Dialog;
import android.content.Context;

public class DownloadFaceDialog extends Dialog {

	public DownloadFaceDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DownloadFaceDialog(Context context, int theme) {
		super(context, theme);
	}

	public DownloadFaceDialog(Context context) {
		super(context);
	}


}
