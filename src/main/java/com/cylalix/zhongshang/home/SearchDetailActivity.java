/*
 * Shows search results for one keyword in two pages, activities first and posts second. Both pages
 * are built at once from the "keyword" extra. A page loads data only when asked through
 * SearchableFragment.loadData, which happens when its tab is selected in the PagerSlidingTabStrip.
 * The starting page comes from the "index" extra, which defaults to 0.
 */
package com.cylalix.zhongshang.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.SearchableFragment;
import com.cylalix.zhongshang.home.views.SearchActView;
import com.cylalix.zhongshang.home.views.SearchPostView;
import com.cylalix.zhongshang.widget.PagerSlidingTabStrip;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity {
	private RippleView backRipple;
	/**
	 * Position in this list equals the pager and tab position. Every element must implement
	 * SearchableFragment.
	 */
	List fragments = new ArrayList();
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	String[] tabTitles = { "活动", "帖子" };
	private int initialIndex=0;
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_details);
		setTintColor(-3790808);
		keyword = getIntent().getStringExtra("keyword");
		// Without an "index" extra the first page, the activity results, is shown.
		initialIndex=getIntent().getIntExtra("index", 0);
		backRipple = (RippleView) findViewById(R.id.fragment_my_luckydraw_backRipple);
		backRipple.setOnRippleClickListener(new RippleView.OnRippleClickListener() {
			@Override
			public void onClick(RippleView v) {
				finishAct_UpToBottom();
			}
		});
		SearchActView activity_fragment = new SearchActView(
				SearchDetailActivity.this, keyword, 1);
		SearchPostView post_fragment = new SearchPostView(
				SearchDetailActivity.this, keyword, 2);
		fragments.add(activity_fragment);
		fragments.add(post_fragment);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
		viewPager = (ViewPager) findViewById(R.id.view_pager_server);
		tabStrip.setOnTabSelectedListener(new PagerSlidingTabStrip.OnTabSelectedListener() {
			
			@Override
			public void onTabReselected(int position) {
				
			}
			
			// Data loads on each tab selection. Reselecting a tab does nothing.
			@Override
			public void onTabSelected(int position) {
				((SearchableFragment)fragments.get(position)).loadData(keyword);
			}
		});
		SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(this, fragments);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// Page 0 is loaded directly here. For any other start index, loading depends on the tab
		// strip reporting the selection.
		viewPager.setCurrentItem(initialIndex);
		if(initialIndex==0){
			((SearchableFragment)fragments.get(initialIndex)).loadData(keyword);
		}
	}


}
