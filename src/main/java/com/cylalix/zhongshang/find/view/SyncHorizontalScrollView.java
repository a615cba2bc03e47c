/*
 * A HorizontalScrollView that sets the visibility of two arrow images on each scroll change, based
 * on a synced view's width compared with the screen width. setViews supplies the views and the
 * Activity and records the screen width. onScrollChanged reads the Activity without a null check,
 * so setViews must run before the first scroll.
 */
package com.cylalix.zhongshang.find.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的ScrollView，滚动时隐藏左右箭头
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	
	private View syncedView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private int screenWidth = 0;
	private Activity activity;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public final void setViews(View syncedView,ImageView leftArrow,ImageView rightArrow,Activity activity) {
		this.activity = activity;
		this.syncedView = syncedView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// No update while the Activity is finishing, and none until all three views are set.
		if(activity.isFinishing()){
			return;
		}
		if(syncedView != null && rightArrow != null && leftArrow != null){
			// A synced view no wider than the screen hides both arrows. In the branches below,
			// both arrows are also set GONE.
			if(syncedView.getWidth() <= screenWidth){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
				return;
			}
			if(x==0){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			}else{
				int paddingRight = syncedView.getWidth() - x;
				rightArrow.setVisibility(View.GONE);
				leftArrow.setVisibility(View.GONE);
			}
		}
	}

}
