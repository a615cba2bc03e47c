/*
 * Shows the user's saved goods in two swipeable tabs under a title bar whose back button finishes
 * the screen. onCreate inflates the shared goods_collection layout. initView then builds one
 * GoodsCollectionView per tab title and passes the views and titles to CommonViewPagerAdapter,
 * which binds them to the tab strip and the pager.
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
import com.cylalix.zhongshang.views.GoodsCollectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏: 在售 / 已下架, one GoodsCollectionView a tab.
 */
public class GoodsCollectionActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tab;
	private CommonViewPagerAdapter adapter;

	private static String[] tabTitles = new String[] { "在售", "已下架" };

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
		title.setText("商品收藏");

		tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		List<GoodsCollectionView> views = new ArrayList<GoodsCollectionView>();
		// Building one view per title keeps the view list and the title array the same length,
		// which the adapter needs because it pairs them by index.
		for (int i = 0; i < tabTitles.length; i++) {
			views.add(new GoodsCollectionView(this));
		}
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
