/*
 * Base for LinearLayout panels that load content from a string parameter and return the view to
 * show.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CommonView extends LinearLayout {

	public CommonView(Context context) {
		super(context);
	}
	
	public abstract void loadData(String param);
	
	public abstract View getView();
}
