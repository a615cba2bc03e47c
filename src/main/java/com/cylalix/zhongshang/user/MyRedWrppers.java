/*
 * Shows the user's red packets in valid and invalid tabs, one MyRedWrppersView per tab, bound to
 * the pager through CommonViewPagerAdapter. The back button finishes the screen. When an activity
 * started from here returns RESULT_OK, onActivityResult asks the adapter to reload only the tab
 * currently shown and leaves the other tab as it was.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.MyRedWrppersView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包: 有效 / 无效, one MyRedWrppersView a tab. A coupon given away in
 * ShareCounponActivity (started by the view) reloads the tab shown.
 */
public class MyRedWrppers extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tab;
	private CommonViewPagerAdapter adapter;

	private static String[] tabTitles = new String[] { "有效", "无效" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_collection);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		title.setText("我的红包");

		tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		List<MyRedWrppersView> views = new ArrayList<MyRedWrppersView>();
		// One view per title keeps the views and titles the same length, since the adapter pairs
		// them by index.
		for (int i = 0; i < tabTitles.length; i++) {
			views.add(new MyRedWrppersView(this));
		}
		adapter = new CommonViewPagerAdapter(views, tabTitles);
		adapter.bind(tab, viewPager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. For example, with the 无效 tab open, getCurrentItem returns
		// 1 and only that view reloads.
		if (resultCode == RESULT_OK) {
			adapter.load(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}
}
