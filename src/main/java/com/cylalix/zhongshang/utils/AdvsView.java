/*
 * Shows a looping banner of advertisement images in a ViewPager, with a row of dot indicators.
 * setAdvs puts a copy of the last ad in front and a copy of the first at the end, and builds one
 * WebImageView page per entry. It then starts a Timer that runs AdvsTimerTask every five seconds.
 * The timer is cancelled when the list is replaced, when only one ad is given, and when the view
 * leaves the window.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvsView extends LinearLayout {
	ViewPager pager;
	private LinearLayout indicatorLayout;
	List items;

	int position = 0;

	AdvsListener listener;

	public AdvsView(Context context) {
		this(context, null);
	}

	public AdvsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.advs_view, this);
		pager = (ViewPager) findViewById(R.id.vp_advs);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);

		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Rebuilds every dot from scratch, one per real ad in items rather than in pageItems, and
	 * marks index i as selected. An i outside 0 to size-1 leaves all dots unselected, and items
	 * must already be set by setAdvs.
	 */
	void updateIndicator(int i) {
		indicatorLayout.removeAllViews();
		for (int j = 0; j < items.size(); j++) {
			LinearLayout imgView = new LinearLayout(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			imgView.setLayoutParams(params);
			if (j == i)
				imgView.setBackgroundResource(R.drawable.advs_dot_selected);
			else
				imgView.setBackgroundResource(R.drawable.advs_dot_normal);
			indicatorLayout.addView(imgView);
		}
	}

	/**
	 * Page order with wrap-around copies: ads A, B, C give C, A, B, C, A, while a single ad gives
	 * just that one page.
	 */
	List pageItems = new ArrayList();

	Timer timer = null;
	private TimerTask timerTask = null;

	public final void setListener(AdvsListener listener) {
		this.listener = listener;
	}

	public final void setAdvs(List advs) {
		// Null or empty input is ignored, leaving the previous pages and timer as they were.
		if (advs != null && advs.size() > 0) {
			items = advs;
			this.pager.removeAllViews();
			this.pageItems.clear();

			// Use last item as head
			this.pageItems.add((AdvItem) advs.get(advs.size() - 1));
			if (advs.size() > 1) {
				// use all items as body
				this.pageItems.addAll(advs);
				// use first item as tail
				this.pageItems.add((AdvItem) advs.get(0));
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < this.pageItems.size(); i++) {
				WebImageView imgView = new WebImageView(getContext());
				imgView.setLayoutParams(params);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imgView.setImageResource(R.drawable.default_img);
				AdvItem item = (AdvItem) this.pageItems.get(i);
				imgView.loadWithListener(item.getImageUrl(), new ImageLoadListener(this));
				imgView.setClickable(true);
				imgView.setOnClickListener(new AdvItemClickListener(this, item));
				views.add(imgView);
			}

			AdvsPagerAdapter pagerAdapter = new AdvsPagerAdapter(this, views);
			this.pager.setAdapter(pagerAdapter);

			// With several ads the pager starts on index 1, the first real ad, which matches
			// indicator dot 0.
			if (advs.size() > 1) {
				// Show second item;
				this.pager.setCurrentItem(1);
				this.indicatorLayout.setVisibility(VISIBLE);
				updateIndicator(0);

				// Replaces any running schedule; position is reset to 0 only when an old task
				// existed. The new timer waits five seconds before its first run.
				if (timerTask != null) {
					timerTask.cancel();
					timerTask = null;
					position = 0;
				}
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				timer = new Timer();
				timerTask = new AdvsTimerTask(this);
				timer.schedule(timerTask, 5000L, 5000L);
			} else {
				this.indicatorLayout.setVisibility(GONE);

				if (timerTask != null) {
					timerTask.cancel();
					timerTask = null;
				}
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}

		}
	}

	Handler handler = new AdvsHandler(this);

	@Override
	protected void onDetachedFromWindow() {
		// Stops auto-scrolling once the view is detached; only a later setAdvs call with several
		// ads starts it again.
		super.onDetachedFromWindow();
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
