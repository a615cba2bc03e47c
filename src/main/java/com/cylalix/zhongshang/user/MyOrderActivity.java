/*
 * Order screen. Three type buttons sit above a tab strip over five status pages: unpaid, not
 * picked up, picked up, refund and expired. Each tab switch discards the old pages, builds five
 * new OrderListPage objects and loads only the shown page with a key of the form
 * "position&orderType". The static mode tells the list (0) apart from a second state (1), in which
 * back returns to the list instead of closing. Two broadcast actions are received while the
 * activity exists.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.SearchableFragment;
import com.cylalix.zhongshang.home.views.OrderListPage;
import com.cylalix.zhongshang.widget.EnableViewPager;
import com.cylalix.zhongshang.widget.PagerSlidingTabStrip;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
	private RippleView rippleButton;
	RippleView rightButton;
	/**
	 * Static, so its value is shared by every instance; -1 until initViews sets it to 0, and when
	 * it is 1, back returns to the list.
	 */
	public static int mode = -1;
	/**
	 * One title for each of the five pages built per switch.
	 */
	String[] statusTitles = { "未付款", "未提货", "已提货", "退款", "已失效" };
	ImageView statusIcon;
	PagerSlidingTabStrip tabStrip;
	EnableViewPager viewPager;
	/**
	 * Filled in initViews from the ids "button0" to "button2", with each button tagged with its
	 * index.
	 */
	Button[] tabButtons = new Button[3];
	/**
	 * Second half of the load key; at its initial value 1, position 2 loads "2&1".
	 */
	int orderType = 1;
	OrderPagerAdapter pagerAdapter;
	/**
	 * Index of the page that returnToList and back refresh; switchType resets it to 0.
	 */
	int currentPosition = 0;
	/**
	 * Raw list holding OrderListPage objects, cast to SearchableFragment for loading and to
	 * OrderListPage for refresh.
	 */
	List pages = new ArrayList();
	public boolean pagingEnabled = true;
	private IntentFilter receiverFilter = null;

	private View.OnClickListener tabClickListener = new TabClickListener(this);
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);

	/**
	 * type chooses the selected button, and pos chooses the page to show and load. pos must be 0
	 * to 4, or pages.get throws IndexOutOfBoundsException.
	 */
	private void selectTab(int type, int pos) {
		for (int i = 0; i < tabButtons.length; i++) {
			if (type == i) {
				tabButtons[i].setSelected(true);
			} else {
				tabButtons[i].setSelected(false);
			}
		}
		// Old page views are removed from the pager before the list is cleared and a new adapter
		// is set.
		viewPager.removeAllViews();
		pages.clear();
		pages.add(new OrderListPage(this));
		pages.add(new OrderListPage(this));
		pages.add(new OrderListPage(this));
		pages.add(new OrderListPage(this));
		pages.add(new OrderListPage(this));

		pagerAdapter = new OrderPagerAdapter(this, pages);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		rightButton.setVisibility(View.INVISIBLE);
		// Only the page at pos loads data here; the other four are created empty.
		viewPager.setCurrentItem(pos);
		((SearchableFragment) pages.get(pos)).loadData(pos+"&"+orderType);
	}

	private void initViews() {
		// Reset here because the static value may still be 1 from an earlier instance.
		mode = 0;
		statusIcon = (ImageView) findViewById(R.id.order_status_icon);
		rippleButton = (RippleView) findViewById(R.id.login_ripple);
		rightButton = (RippleView) findViewById(R.id.cashpon_title_r_ib);
		rippleButton.setRippleListener(new OrderBackRippleListener(this));
		rightButton.setRippleListener(new OrderRightRippleListener(this));
		for (int i = 0; i < tabButtons.length; i++) {
			// The layout must define button0 to button2; a missing id resolves to 0, findViewById
			// returns null, and setTag throws.
			tabButtons[i] = (Button) findViewById(getResources()
					.getIdentifier("button" + i, "id", getPackageName()));
			tabButtons[i].setTag(i);
			tabButtons[i].setOnClickListener(tabClickListener);
		}
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mp_pagertablayout);
		viewPager = (EnableViewPager) findViewById(R.id.order_viewpager);
		// A limit of 5 keeps all five pages alive at once.
		viewPager.setOffscreenPageLimit(5);

		tabStrip.setOnPageChangeListener(new OrderPageChangeListener(this));

		// The "pos" extra chooses the starting status page; when it is absent, page 0 is used.
		int position = getIntent().getIntExtra("pos", 0);
		selectTab(orderType, position);
	}

	// Rebuilds the order pages for the given tab and loads the first page
	static void switchType(MyOrderActivity activity, int type) {
		// type only marks which button is selected; the load key below is built from the orderType
		// field, which this method does not change.
		for (int i = 0; i < activity.tabButtons.length; i++) {
			if (type == i) {
				activity.tabButtons[i].setSelected(true);
			} else {
				activity.tabButtons[i].setSelected(false);
			}
		}
		activity.viewPager.removeAllViews();
		activity.pages.clear();
		activity.pages.add(new OrderListPage(activity));
		activity.pages.add(new OrderListPage(activity));
		activity.pages.add(new OrderListPage(activity));
		activity.pages.add(new OrderListPage(activity));
		activity.pages.add(new OrderListPage(activity));

		activity.pagerAdapter = new OrderPagerAdapter(activity, activity.pages);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.tabStrip.setViewPager(activity.viewPager);
		activity.rightButton.setVisibility(View.INVISIBLE);
		// With orderType 1 this loads "0&1" into the first page.
		activity.currentPosition = 0;
		((SearchableFragment) activity.pages.get(0)).loadData("0&"+activity.orderType);
	}

	public final void returnToList() {
		// Leaves mode 1 the same way a back press does: tabs and swiping are re-enabled, the
		// status icon is reset, and the tracked page is refreshed.
		pagingEnabled = true;
		mode = 0;
		statusIcon.setImageResource(R.drawable.cashpon_next_selector);
		tabStrip.setTabsEnabled(pagingEnabled);
		viewPager.setSwipeEnabled(pagingEnabled);
		((OrderListPage) pages.get(currentPosition)).refresh();
	}

	@Override
	public void onBackPressed() {
		// In mode 1, back stays in this activity and returns to the list.
		if (mode == 1) {
			pagingEnabled = true;
			mode = 0;
			statusIcon.setImageResource(R.drawable.cashpon_next_selector);
			tabStrip.setTabsEnabled(pagingEnabled);
			viewPager.setSwipeEnabled(pagingEnabled);
			((OrderListPage) pages.get(currentPosition)).refresh();
		} else {
			finishAct_RightToLeft();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		// The receiver is registered once, here, so that it also hears the screens opened on top;
		// onDestroy unregisters it.
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.cylalix.zhongshang.onlinepay");
		receiverFilter.addAction("com.cylalix.zhongshang.action_order_refresh");
		registerReceiver(actionReceiver, receiverFilter);
		setTintColor(0xffc62828);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
