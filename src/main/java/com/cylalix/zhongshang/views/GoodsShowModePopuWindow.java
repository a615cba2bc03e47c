/*
 * A popup whose content view offers three text options. A tap reports the option's text and an
 * index taken from its tag to a registered listener, then closes the popup.
 */
package com.cylalix.zhongshang.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class GoodsShowModePopuWindow extends PopupWindow implements
		View.OnClickListener {

	private Context mcontext;
	private OnPopuClickLinster mlintener;

	public void setOnPopuClickLinster(OnPopuClickLinster lintener) {
		mlintener = lintener;
	}

	@Override
	public void onClick(View v) {
		// Each clickable view needs an integer string as its tag and must be a TextView, or this
		// line or the cast below throws.
		int index = Integer.parseInt(v.getTag().toString());
		// Without a listener, a tap only dismisses the popup.
		if (mlintener != null) {
			mlintener.OnPopuClick(((TextView) v).getText().toString(), index);
		}
		this.dismiss();
	}

	public GoodsShowModePopuWindow(Context context, View contentView) {
		this(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mcontext = context;
	}

	public GoodsShowModePopuWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background, together with the focus and outside-touch settings, lets a tap
		// outside the popup close it.
		setBackgroundDrawable(new BitmapDrawable());
		initView(contentView);
	}

	private void initView(View mcontentView) {
		TextView text0 = (TextView) mcontentView.findViewById(R.id.text0);
		TextView text1 = (TextView) mcontentView.findViewById(R.id.text1);
		TextView text2 = (TextView) mcontentView.findViewById(R.id.text2);

		text0.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
	}

	public interface OnPopuClickLinster {
		public void OnPopuClick(String text, int index);
	}
}
