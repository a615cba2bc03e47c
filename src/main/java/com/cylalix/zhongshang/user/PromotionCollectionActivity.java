/*
 * Shows saved promotions in three tabs (upcoming, ongoing and ended), one PromotionCollectionView
 * per tab, in the shared goods_collection layout. The back button finishes the screen.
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
import com.cylalix.zhongshang.views.PromotionCollectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收藏: tabs 0..2 ask getactivityuserrss.do for type 1..3, one PromotionCollectionView a tab.
 */
public class PromotionCollectionActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tab;
	private CommonViewPagerAdapter adapter;

	private static String[] tabTitles = new String[] { "即将开始", "进行中", "已结束" };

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
		title.setText("活动收藏");

		tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		List<PromotionCollectionView> views = new ArrayList<PromotionCollectionView>();
		// Every tab gets a view built the same way. With three titles the loop creates three
		// views, keeping views and titles paired by index.
		for (int i = 0; i < tabTitles.length; i++) {
			views.add(new PromotionCollectionView(this));
		}
		// The adapter takes the views and titles together, and bind attaches it to both the pager
		// and the tab strip.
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
