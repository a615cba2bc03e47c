/*
 * Shows saved articles in two tabs, health and fashion, under a title bar whose back button
 * finishes the screen. It reuses the goods_collection layout. initView creates one InfomationView
 * per tab, passing a type string to each, and hands the views and titles to
 * CommonViewPagerAdapter, which binds the tab strip and the pager.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.InfomationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯收藏: 健康资讯 (type 5, opens HealthDetailActivity) and 时尚资讯 (type 6, opens the wardrobe).
 */
public class InfomationActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tab;
	private CommonViewPagerAdapter adapter;

	private static String[] tabTitles = new String[] { "健康资讯", "时尚资讯" };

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
		title.setText("资讯收藏");

		tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		List<InfomationView> views = new ArrayList<InfomationView>();
		// The order of these views must match tabTitles: index 0 with type "5" sits under 健康资讯,
		// and index 1 with type "6" sits under 时尚资讯.
		views.add(new InfomationView(this, "5"));
		views.add(new InfomationView(this, "6"));
		adapter = new CommonViewPagerAdapter(views, tabTitles);
		adapter.bind(tab, viewPager);
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}
}
