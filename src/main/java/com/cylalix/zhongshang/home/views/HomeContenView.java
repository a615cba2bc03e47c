/*
 * A pull-to-refresh scroll view that forms the body of the home screen. The constructor inflates
 * home_main_wrapper into it, keeps pulling disabled, and wires the grid, the "more" text, the
 * floating tab bar and a pager that cannot be swiped. bindHomeData sorts ad items by type ("1",
 * "3", "20") into the carousel, HomeActivityView and the grid. It then stores the banners and
 * passes the page list to setupPages, which builds one page per item with the banner page first.
 * Tapping the "more" text sends a sweep request, which needs setActList to have been called first.
 * setLoadMoreState switches between pull-from-end mode and the idle "more" text.
 */
package com.cylalix.zhongshang.home.views;

import android.content.Context;
import android.content.Intent;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.SearchableFragment;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.home.LuckyDrawResultActivity;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.home.bean.HomeAdvsPage;
import com.cylalix.zhongshang.home.bean.HomeData;
import com.cylalix.zhongshang.home.bean.HomePageItem;
import com.cylalix.zhongshang.home.biz.SweepManager;
import com.cylalix.zhongshang.user.biz.ActItem;
import com.cylalix.zhongshang.utils.AdvsView;
import com.cylalix.zhongshang.utils.TipDialog;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CustomViewPager;
import com.cylalix.zhongshang.widget.MyFloatBar;
import com.cylalix.zhongshang.widget.MyGridView;
import com.cylalix.zhongshang.widget.pulltorefresh.PullToRefreshBase;
import com.cylalix.zhongshang.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.cylalix.zhongshang.widget.pulltorefresh.PullToRefreshScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;

public class HomeContenView extends PullToRefreshScrollView {
	Context context;
	private TextView moreText;
	private MyGridView gridView;
	private AdvsView advsView;
	private HomeActivityView activityView;
	private HomePagerAdapter pagerAdapter;
	MyFloatBar floatBar;
	private HorizontalScrollView scrollView;
	CustomViewPager viewPager;
	/**
	 * Index i holds the page for tab i. Every element must implement SearchableFragment.
	 */
	List pageFragments = new ArrayList();
	/**
	 * Supplied through setActList. buildSweepEntity reads its first element.
	 */
	private List actList;
	List pageItems;  //装载分页信息
	private String[] tabTitles;
	/**
	 * Banners from the last bindHomeData that had any. They are handed to the first page in
	 * setupPages.
	 */
	private List bannerList;

	public HomeContenView(Context context) {
		this(context, null);
	}

	public HomeContenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.home_main_wrapper, this);
		// Pull stays disabled until setLoadMoreState(true) enables pulling from the end.
		setMode(PullToRefreshBase.Mode.DISABLED);
		gridView = (MyGridView) findViewById(R.id.fragment_home_GridView1);
		gridView
				.setOnItemClickListener(new HomeGridItemClickListener(this));
		moreText = (TextView) findViewById(R.id.fragment_home_line_more_text);
		moreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestSweep();
			}
		});
		scrollView = (HorizontalScrollView) findViewById(R.id.fragment_home_FloatBar_scrollview);
		floatBar = (MyFloatBar) findViewById(R.id.fragment_home_FloatBar);
		// Tapping a tab in the float bar moves the pager, which is the only way to change pages
		// because swiping is disabled below.
		floatBar
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						viewPager.setCurrentItem(position);
					}
				});
		advsView = (AdvsView) findViewById(R.id.fragment_home_vpFragment);
		activityView = (HomeActivityView) findViewById(R.id.home_activities_view);
		setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(
					PullToRefreshBase refreshView) {
				// The refresh is passed on only when the host is HomeActivity. Any other host gets
				// no reload.
				if (context instanceof HomeActivity) {
					((HomeActivity)context).getPullData();
				}
			}
		});
		// The header is hidden and the footer shown, matching the pull-from-end mode used while
		// loading more.
		getHeaderLayout().setVisible(false);
		getFooterLayout().setVisible(true);
		viewPager = (CustomViewPager) findViewById(R.id.fragment_home_float);
		viewPager.setScrollable(false);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the float bar highlight in step with the page shown.
				floatBar.setActiveTo(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		floatBar
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						viewPager.setCurrentItem(position);
					}
				});
	}

	/**
	 * 弹出抽奖提示框
	 * @param message 提示内容
	 */
	void showLuckyDrawDialog(String message) {
		TipDialog dialog = new TipDialog(context, "抽奖提示", message);
		dialog.setButton("返回", new LuckyDrawDialogListener(this));
		dialog.show();
	}

	/**
	 * 跳转到抽奖结果页
	 * @param prizeName 奖品名称
	 * @param prizeType 奖品类型
	 */
	void startLuckyDrawResult(String prizeName, String prizeType) {
		Intent intent = new Intent(context, LuckyDrawResultActivity.class);
		intent.putExtra("prizename", prizeName);
		intent.putExtra("prType", prizeType);
		context.startActivity(intent);
	}

	int currentPage = 0; // 当前正在展示的page

	/**
	 * 构建分页数据
	 * @param items
	 */
	private void setupPages(List items) {
		// A null or empty list only hides the "more" text and keeps the current pages.
		if (items != null && items.size() > 0) {
			pageItems = items;
			// Old pages are dropped before rebuilding, so the pages and titles come from this list
			// alone.
			viewPager.removeAllViews();

			pageFragments.clear();

			tabTitles = new String[items.size()];

			for (int i = 0; i < items.size(); i++) {
				HomePageItem itemData = (HomePageItem) items
						.get(i);
				tabTitles[i] = itemData.getTitle();

				// 首页（虚拟页），展示滚动banner图
				if (i == 0) {
					// Slot 0 is always the banner page, whatever item 0's id is. Its title still
					// comes from item 0.
					HomeAdvsPage advsFragment = new HomeAdvsPage(
							context, bannerList);
					pageFragments.add(advsFragment);

				} else {
					// 其它页
					HomePageView pageFragment = new HomePageView(
							context, itemData.getId());
					pageFragments.add(pageFragment);
				}
			}
			floatBar.setItems(tabTitles, scrollView);
			pagerAdapter = new HomePagerAdapter(this, pageFragments);
			((HomePagerAdapter) pagerAdapter).reset();
			// Only the first page loads at once, with a null keyword. The others wait for loadData
			// to be called on them.
			viewPager.setAdapter(pagerAdapter);
			((SearchableFragment) pageFragments.get(0)).loadData(null);
			moreText.setVisibility(View.VISIBLE);
		} else {
			moreText.setVisibility(View.GONE);
		}
	}

	/**
	 * 发送扫码请求
	 */
	void requestSweep() {
		// The response is handled by SweepListener, which is given this view.
		SweepManager manager = new SweepManager(context,
				"http://203.0.113.10/ecom_interface/router");
		manager.setListener(new SweepListener(this));
		manager.post(buildSweepEntity());
	}
	
	/**
	 * 构建扫码请求的实体
	 */
	final HttpEntity buildSweepEntity(){
		UrlEncodedFormEntity params = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Requires a logged-in user and an act list with at least one ActItem. A null or empty
		// list makes the get(0) below throw.
		nameValuePairs.add(RequestHelper.field("sessionId",
				UserSession.getUser(context).getSessionId()));
		nameValuePairs.add(RequestHelper.field("actId",
				((ActItem)actList.get(0)).getActId()));
		nameValuePairs = RequestHelper.addCommand(nameValuePairs, "take.sweep", context);
		try {
			// If the UTF-8 encoding is unsupported, the exception is only logged and null is sent.
			params = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * 绑定首页数据(动态显示)
	 * 
	 * @param homeData
	 */
	public final void bindHomeData(HomeData homeData) {
		// Types are compared with "x".equals, so items with a null or any other type are skipped
		// without error.
		List advsLevelOne = new ArrayList();
		List advsLevelThree = new ArrayList();
		List advsLevelTwenty = new ArrayList();
		List AdvItems = homeData.getAdvItems();
		if (AdvItems != null && AdvItems.size() != 0) {
			for (int i = 0; i < AdvItems.size(); i++) {
				AdvItem advItem = (AdvItem) AdvItems.get(i);
				if("1".equals(advItem.getType())){
					advsLevelOne.add(advItem);
				}else if("3".equals(advItem.getType())){
					advsLevelThree.add(advItem);
				}else if("20".equals(advItem.getType())){
					advsLevelTwenty.add(advItem);
				}
			}
		}

		// With no type "1" items this block is skipped, so the carousel keeps its previous ads and
		// visibility.
		if (advsLevelOne.size() > 0) {
			if (advsLevelOne != null && advsLevelOne.size() > 0) {
				advsView.setAdvs(advsLevelOne);
				advsView.setListener(new HomeAdvsListener(this));

				advsView.setVisibility(View.VISIBLE);
			} else {
				advsView.setVisibility(View.GONE);
			}
		}


		if(advsLevelThree.size() > 0){
			if (advsLevelThree != null && advsLevelThree.size() > 0) {
				// HomeActivityView shows them only when there are 3, 4 or 5 items.
				activityView.setActivities(advsLevelThree);
			}
		}
		if (advsLevelTwenty.size() > 0) {

			// A new adapter is built on each bind, replacing the grid's previous one.
			HomeGridAdapter gridAdapter = new HomeGridAdapter(this, context,
					advsLevelTwenty);
			gridView.setAdapter(gridAdapter);
		}
		
		List bannerItems = homeData.getBanners();
		List pageItems = homeData.getPages();
		// Banners are replaced only when the new list is non-empty. Otherwise the earlier list is
		// kept for the banner page.
		if (bannerItems != null && bannerItems.size() > 0) {
			if (bannerItems != null && bannerItems.size() > 0) {
				bannerList = bannerItems;
			}
		}
		// Runs after bannerList is updated, because setupPages hands bannerList to the first page.
		if (pageItems != null && pageItems.size() > 0) {
			setupPages(pageItems);
		}
	}
	
	/**
	 * 设定活动列表数据
	 * @param actList
	 */
	public final void setActList(List actList){
		this.actList = actList;
	}
	
	/** 
	 * 用户点击"查看更多"功能
	 * @param isLoading true-加载，false-非加载
	 */
	public final void setLoadMoreState(boolean isLoading){
		// While loading, pulling from the end is enabled and the "more" text is disabled, so a
		// second sweep cannot be started. false restores the idle state.
		if(isLoading){
			setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			moreText.setText("继续滑动有惊喜哟!");
			moreText.setEnabled(false);
		}else{
			setMode(PullToRefreshBase.Mode.DISABLED);
			moreText.setText("查看更多");
			moreText.setEnabled(true);
		}
	}
}
