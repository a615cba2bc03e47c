/*
 * Shows a two-page pager of purchase records under the tabs "有效" and "无效", each page a
 * MyPurchaseView built with 0 or 1. The first page loads its data when the screen is created. Each
 * later page selection reloads that page, so switching back to a tab fetches its data again.
 * getLuckyDraw builds a signed luckdraw request from the user id and a fixed activity id; its
 * loaded result only closes the progress dialog.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.LuckyDrawBean;
import com.cylalix.zhongshang.user.manager.LuckyDrawManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.MyPurchaseView;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的摇一摇页面
 */

public class MyZeroPurchaseActivity extends Activity implements
		View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tab;

	/**
	 * Titles are looked up by page position, so their order must match the order of the views list
	 * (view0 first, then view1).
	 */
	private static String[] tabTitles = new String[] { "有效", "无效", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_zero_putchase);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		title.setText("我的摇一摇");

		tab = (PagerSlidingTabStrip) findViewById(R.id.my_purchase_tab);
		viewPager = (ViewPager) findViewById(R.id.my_purchase_viewpager);

		final MyPurchaseView view0 = new MyPurchaseView(this, 0);
		final MyPurchaseView view1 = new MyPurchaseView(this, 1);
		List<View> views = new ArrayList<View>();
		views.add(view0);
		views.add(view1);
		// Only the first page is loaded here, because the page shown when the adapter is set does
		// not trigger onPageSelected.
		view0.loadData(null);
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(views, tabTitles);
		viewPager.setAdapter(adapter);
		tab.setViewPager(viewPager);
		// Set on the tab strip, which forwards the pager's page events to this listener; every
		// selection loads again, with no cache.
		tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Position 0 reloads view0 and any other position reloads view1.
				if (arg0 == 0) {
					view0.loadData(null);
				} else {
					view1.loadData(null);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 
	 * <p>
	 * 抽奖
	 * </p>
	 */
	private void getLuckyDraw() {
		String servicename = "luckdraw";
		String user_id = Tools.getUserid();
		String activity_id = "37";
		// As elsewhere, the signature covers only the service name and the user id; activity_id is
		// appended afterwards without being signed.
		String digitalsign = Tools.getDigitalSign(new String[] {
				"servicename=" + servicename, "user_id=" + user_id });
		String urlStr = "http://203.0.113.10:21001/ecomapi/clientapi/luckdraw.do"
				+ "?digitalsign=" + digitalsign
				+ "&user_id=" + user_id + "&activity_id=" + activity_id;
		Log.d("MyZeroPurchase", "0元抢拍抽奖URL = " + urlStr);
		LuckyDrawManager manager = new LuckyDrawManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<LuckyDrawBean>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(MyZeroPurchaseActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(LuckyDrawBean t) {
				// The returned bean is not read; success and failure both just close the dialog.
				UiTools.dismissDialog();
			}
		});
		manager.startManager();
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}

	/**
	 * Keeps a fixed list of views: instantiateItem adds the stored View and returns that same
	 * object as the page key, so isViewFromObject is an identity check and destroyItem removes the
	 * view by position. titles must be at least as long as views.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		List<View> views;
		String[] titles;

		public MyViewPagerAdapter(List<View> views, String[] titles) {
			this.views = views;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}
	}
}
