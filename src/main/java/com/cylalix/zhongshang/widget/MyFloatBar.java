/*
 * Builds a row of tab buttons from an array of labels and marks one as selected, highlighting it
 * and creating a scroll task for the selected child. setItems must run first: it inflates one item
 * layout per label, fills buttons and selects index 0. selectItem and the click binding then
 * address children and buttons by the same index. The pending scroll task is posted only while the
 * bar is attached, and the attach and detach callbacks repost or cancel it.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;

/*
 * 自定义的导航浮动条
 */
public class MyFloatBar extends LinearLayout {

	private String[] items;
	/**
	 * One listener is shared by every tab button and is bound in bindClickListeners.
	 */
	private OnClickListener clickListener = new ButtonClickListener(MyFloatBar.this);
	private Button[] buttons;
	Runnable scrollTask;
	HorizontalScrollView scrollView;
	MyFloatBar.OnFloatItemClickListener itemClickListener;

	public MyFloatBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFloatBar(Context context) {
		super(context);
	}

	/**
	 * Child k is taken as the layout inflated for label k, which holds because setItems cleared
	 * the views before adding one per label.
	 */
	private void bindClickListeners() {
		final int childCount = getChildCount();
		for (int k = 0; k < childCount; k++)
		{
			FrameLayout frameLayout = (FrameLayout) getChildAt(k).findViewById(
					R.id.texture_layout);
			buttons[k] = (Button) frameLayout.findViewById(R.id.texture_btn);
			buttons[k].setOnClickListener(clickListener);
		}
	}

	private int dpToPx(final int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/*
	 * 选择并显示相对应的View
	 */
	public final void selectItem(final int position)
	{
		// Needs setItems to have run, since buttons is only allocated there.
		final int length = buttons.length;
		FrameLayout.LayoutParams lParams;
		for (int q = 0; q < length; q++)
		{
			final View childAt = getChildAt(q);
			View textureLine = childAt.findViewById(R.id.texture_line);
			Button bookmark_btn = (Button) childAt.findViewById(R.id.texture_btn);
			if (position == q)
			{
				// Selected tab: its bottom line becomes 1 dp and transparent, and its button gets
				// the theme background and red text; every other tab gets a 1 px grey line,
				// default background and black text.
				lParams = new FrameLayout.LayoutParams(
						LayoutParams.FILL_PARENT, dpToPx(1));
				lParams.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM;
				textureLine.setLayoutParams(lParams);
				textureLine.setBackgroundColor(0x00000000);

				bookmark_btn.setBackgroundResource(R.drawable.mytheme_item);
				bookmark_btn.setTextColor(0xffe51c23);

				View selectedChild = getChildAt(position);

				// A pending scroll is dropped so only the latest selection scrolls. The new task
				// is posted now if attached, otherwise on attach.
				if (scrollTask != null)
				{
					removeCallbacks(scrollTask);
				}
				scrollTask = new ScrollToItemTask(this, selectedChild);
				if (getWindowToken() != null)
				{
					post(scrollTask);
				}

			}
			else
			{
				lParams = new FrameLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 1);
				lParams.gravity = Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM;
				textureLine.setLayoutParams(lParams);

				textureLine.setBackgroundColor(0xffcccccc);
				bookmark_btn.setBackgroundResource(R.drawable.button_background);
				bookmark_btn.setTextColor(0xff000000);

			}
		}

	}

	/*
	 * 添加点击事件接口
	 */
	public final void setOnItemClickListener(MyFloatBar.OnFloatItemClickListener listener) {
		itemClickListener = listener;
	}

	/*
	 * 设置每一个按键的文字信息
	 */
	public final void setItems(final String[] items,final HorizontalScrollView scrollView) {
		this.items = items;
		this.scrollView = scrollView;
		if (items != null)
		{
			this.buttons = new Button[this.items.length];
			final String[] labels = items;
			removeAllViews();
			final DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getContext().getSystemService("window"))
					.getDefaultDisplay().getMetrics(dm);
			int length = labels.length;
			// At most five tabs share the screen width. With 1080 px and eight labels, each tab is
			// 1080 / 5 = 216 px wide, so the row grows past the screen; with three labels, each is
			// 360 px.
			if (length > 5)
			{
				length = 5;
			}
			final FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(dm.widthPixels / length,
					dpToPx(36));
			for (int j = 0; j < labels.length; ++j)
			{
				final View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mybookmark, null);
				FrameLayout frameLayout = (FrameLayout) convertView
						.findViewById(R.id.texture_layout);
				frameLayout.setLayoutParams(lParams);

				Button mybookmark_btn = (Button) frameLayout
						.findViewById(R.id.texture_btn);
				View mybookmark_line = (View) frameLayout
						.findViewById(R.id.texture_line);

				mybookmark_btn.setText(labels[j]);

				// The tag holds the tab's index as a string.
				mybookmark_btn.setTag((j) + "");

				// The last tab's line is hidden; selectItem later changes only its size and
				// colour.
				if (j == labels.length - 1)
					mybookmark_line.setVisibility(View.GONE);

				this.addView(convertView);

			}
			bindClickListeners();
			selectItem(0);
		}
	}


	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Reposts the last selection's scroll, since selectItem skips posting while no window is
		// attached.
		if (scrollTask != null)
		{
			post(scrollTask);
		}

	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Cancels the pending scroll so it does not run while detached.
		if (scrollTask != null)
		{
			removeCallbacks(scrollTask);
		}
	}

	public interface OnFloatItemClickListener{
		public void onItemClick(int index);
	}
}
