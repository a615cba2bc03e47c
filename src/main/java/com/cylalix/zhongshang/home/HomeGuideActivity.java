/*
 * Shows a full-screen pager of three guide images with a dot indicator and skip and start buttons.
 * onCreate builds one ImageView per entry in guideImages and hands them to a GuidePageListener,
 * which serves as the pager adapter. It then marks the first dot, and page changes go to
 * IndicatorPageListener.
 */
package com.cylalix.zhongshang.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideActivity extends Activity {
	Button startButton;

	// 导航图片
	private Integer[] guideImages = new Integer[] {
			R.drawable.home_guide_item1, R.drawable.home_guide_item2,
			R.drawable.home_guide_item3 };
	private List guideViews;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private TextView skipText;

	public HomeGuideActivity() {
		guideViews = new ArrayList();
	}

	/**
	 * Rebuilds every dot on each call rather than toggling one, so the dot count always equals the
	 * number of guide views; the dot at idx gets the selected drawable. Margins are 5 raw pixels,
	 * not dp.
	 */
	final void selectIndicator(int idx) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < guideViews.size(); i++) {
			LinearLayout inner = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			inner.setLayoutParams(params);
			if (i == idx) {
				inner.setBackgroundResource(R.drawable.home_guide_indicator_s);
			} else {
				inner.setBackgroundResource(R.drawable.home_guide_indicator_n);
			}
			indicatorLayout.addView(inner);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws because the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.home_guide);
		skipText = (TextView) findViewById(R.id.skip_button);
		startButton = (Button) findViewById(R.id.start_button);

		skipText.setOnClickListener(new SkipClickListener(this));
		startButton.setOnClickListener(new StartClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);

		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setImageResource(guideImages[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			guideViews.add(imageView);
		}
		GuidePageListener adapter = new GuidePageListener(this, guideViews);
		viewPager.setAdapter(adapter);

		// Must follow the loop that fills guideViews, since selectIndicator draws one dot per view
		// and would draw none before it.
		selectIndicator(0);
	}

}
