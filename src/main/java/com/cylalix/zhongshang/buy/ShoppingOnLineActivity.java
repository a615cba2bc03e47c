/*
 * Shows five fragment screens as tabs in a FragmentTabHost, building tab i from position i of
 * three parallel arrays: fragment class, label and selector drawable. Each tab's id is its
 * position as a decimal string, so a "tab" string extra such as "3" opens the fourth tab, and
 * lasttag follows the current id. A receiver registered in onCreate and unregistered in onDestroy
 * jumps to position 3 on a "to_shoppingcart" broadcast.
 */
package com.cylalix.zhongshang.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.buy.fragments.CouponFragment;
import com.cylalix.zhongshang.buy.fragments.GoodsFragment;
import com.cylalix.zhongshang.buy.fragments.MyFragment;
import com.cylalix.zhongshang.buy.fragments.PromotionNewFragment;
import com.cylalix.zhongshang.buy.fragments.ShoppingCartFragment;
import android.support.v4.app.FragmentTabHost;

public class ShoppingOnLineActivity extends FragmentActivity {
	private FragmentTabHost mTabHost;
	private LayoutInflater layoutInflater;

	/**
	 * The three arrays are parallel, and the loop indexes all of them with the same i up to
	 * fragmentArray.length, so they must keep equal length and order.
	 */
	private Class fragmentArray[] = { GoodsFragment.class,
			PromotionNewFragment.class, CouponFragment.class,
			ShoppingCartFragment.class, MyFragment.class };
	private String mTextviewArray[] = { "商品", "活动", "优惠券", "购物车", "我的" };
	private Integer drawableids[] = { R.drawable.ic_goods_selector,
			R.drawable.ic_event_selector,
			R.drawable.ic_ticket_selector, R.drawable.ic_cart_selector,
			R.drawable.ic_me_selector };
	private String lasttag = "0";

	private IntentFilter mFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_online_main);
		mFilter = new IntentFilter("to_shoppingcart");
		registerReceiver(mreceiver, mFilter);
		initView();
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must run before any addTab, since it supplies the fragment manager and the
		// container each tab's fragment goes into.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		mTabHost.getTabWidget().setLayoutParams(params);
		
		if (Build.VERSION.SDK_INT >= 11) {
		    mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		    mTabHost.getTabWidget().setDividerDrawable(R.drawable.div_tab);
		}
		
		final int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// The tag is the index as text, e.g. i = 3 gives "3", the same form the "tab" extra
			// and lasttag use.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(String
					.valueOf(i)).setIndicator(
					getTabItemView(i));

			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tab_item_selector);
		}
		// The extra must be a decimal position from 0 to 4; Integer.parseInt throws
		// NumberFormatException on other text.
		if (getIntent().getStringExtra("tab") != null) {
			lasttag = getIntent().getStringExtra("tab");
			mTabHost.setCurrentTab(Integer.parseInt(lasttag));
		}
		// Set after the initial selection, so lasttag keeps the extra's value until a later tab
		// change replaces it.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				lasttag = tabId;
			}
		});

	}

	public void setCurrentItem(int i) {
		mTabHost.setCurrentTab(i);
	}

	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.shopping_online_tabitem,
				null);
		ImageView iv = (ImageView) view.findViewById(R.id.img);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);
		iv.setImageResource(drawableids[index]);
		return view;
	}

	BroadcastReceiver mreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			if ("to_shoppingcart".equals(action)) {
				// 3 is the ShoppingCartFragment position in fragmentArray, so reordering the
				// arrays means changing this number.
				setCurrentItem(3);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mreceiver);
	}
}
