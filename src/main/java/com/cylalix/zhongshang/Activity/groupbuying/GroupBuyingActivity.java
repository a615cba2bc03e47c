/*
 * Shows a group-buying screen as a swipeable pager of GroupBuyingFragment pages under a tab strip.
 * onCreate wires the strip and pager, sizes the system-bar placeholder views on Android 4.4 and
 * later, and then calls setupPager, which builds the titles and fragments and binds the adapter.
 */
package com.cylalix.zhongshang.Activity.groupbuying;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.BaseFragment;
import com.cylalix.zhongshang.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购
 */

public class GroupBuyingActivity extends BaseActivity {
	private PagerSlidingTabStrip tabStrip;// 标签容器实现对象
	private ViewPager viewPager;// 内容容器对象
	@SuppressWarnings("unused")
	private View statusBarView, navigationBarView;
	private int tabCount = 0;
	String strTabTitle[] = null;
	BaseFragment[] fragments = null;
	/**
	 * Raw list of tab titles; setupPager casts each entry to String, so only strings may be added.
	 */
	private List titleList = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_group_buying);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		// ViewPager keeps this many pages on each side of the current one, so with nine tabs most
		// pages stay alive while swiping.
		viewPager.setOffscreenPageLimit(5);// 预加载的页面数量
		// Set on the strip, not the pager, because the strip takes the pager's listener when bound
		// and passes events on.
		tabStrip.setOnPageChangeListener(new MyOnPageChangeListen(this));

		setTintColor(0xFF35ADA3);
		// Android4.4之以后标题栏（statusBar）
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			navigationBarView = findViewById(R.id.navagationBar);
			statusBarView = findViewById(R.id.statusBar);

			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);

			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					statusBarHeight));
			navigationBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					navigationBarHeight));
		}
		setupPager();
	}

	private void setupPager() {
		titleList.add("全部");
		titleList.add("母婴");
		titleList.add("时尚女装");
		titleList.add("饰品");
		titleList.add("测试1");
		titleList.add("测试2");
		titleList.add("测试3");
		titleList.add("测试4");
		titleList.add("测试5");
		// Both arrays are sized from the list, so titles and fragments share indexes; nine entries
		// give indexes 0 to 8.
		tabCount = titleList.size();
		strTabTitle = new String[tabCount];
		fragments = new BaseFragment[tabCount];
		for (int i = 0; i < titleList.size(); i++) {
			strTabTitle[i] = (String) titleList.get(i);
			fragments[i] = new GroupBuyingFragment();
		}
		GroupBuyingPagerAdapter adapter = new GroupBuyingPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Must follow setAdapter, since the strip builds its tabs from the pager's adapter.
		tabStrip.setViewPager(viewPager);
	}

}
