/*
 * Shows one forum's post list, paged, under a header with a banner strip and a horizontally
 * scrolled category strip; a title-bar popup lists categories, and a side button opens the menu
 * screen. onCreate reads the forum from the intent and calls loadPosts, which posts a form request
 * whose callback delivers results to showPosts and setPopupCategories. showPosts builds or
 * refreshes the header and fills the adapter. onRefresh and onLoadMore change pageNumber and the
 * cached lists before calling loadPosts again. The static sharedCategories and sharedForumId hand
 * this forum's categories to the menu screen and are reset on back.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.b.BankuaiInfo;
import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.c.PostsRequest;
import com.cylalix.zhongshang.find.pubu.RefreshListener;
import com.cylalix.zhongshang.find.pubu.XListView;
import com.cylalix.zhongshang.find.view.SyncHorizontalScrollView;
import com.cylalix.zhongshang.utils.AdvsView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Forum post list. The first load and pull to refresh send page 1, and each load-more asks for
 * the next page. The header with banners and the category strip is inflated on
 * the first result and only refreshed after that.
 */
public class FindListActivity extends BaseActivity implements View.OnClickListener,
		RefreshListener {

	/**
	 * Static, so it outlives this instance; the side-button click assigns categoryItems itself,
	 * not a copy, and resetSharedState puts it back to null.
	 */
	public static List sharedCategories = null;
	/**
	 * Set to -1 for a hot forum or to forumId otherwise when the menu opens; resetSharedState
	 * restores -3.
	 */
	public static int sharedForumId = -3;
	private TextView categoryTitle;
	private AdvsView advsView;
	private LinearLayout categorySection;
	private SyncHorizontalScrollView scrollView;
	private ImageView scrollLeftArrow;
	private ImageView scrollRightArrow;
	XListView listView;
	LinearLayout categoryList;

	TextView titleView;
	private LinearLayout titleBar;
	ImageButton menuButton;
	PostListAdapter postAdapter;
	PopupCategoryAdapter popupAdapter;
	boolean firstLoad = true;
	/**
	 * Set here but not read in this class.
	 */
	boolean loadingMore = true;
	/**
	 * Filled only through setPopupCategories, which builds popupAdapter over this same list.
	 */
	List headerAds = new ArrayList();
	/**
	 * Replaced in onCreate, either from the "bankuai" extra or from the "forumId" extra, which
	 * defaults to -2.
	 */
	int forumId = -1;
	private String forumName = "";
	/**
	 * Only the value "1" changes behaviour: the category title, the isHot request field, and the
	 * values sent to the menu screen.
	 */
	String hotFlag = "";
	/**
	 * Once the first non-empty page arrives, showPosts makes this field point at that page's list,
	 * and later pages are appended into it.
	 */
	List postList = new ArrayList();
	/**
	 * onCreate loads with 1, onRefresh restarts at 1, and onLoadMore adds one each time, e.g. 2,
	 * 3, 4.
	 */
	int pageNumber = 1;
	private View headerView = null;
	/**
	 * Both lists are emptied by onRefresh; refreshHeaderViews reads them and hides a section when
	 * its list is empty.
	 */
	List bannerList = new ArrayList();
	List categoryItems = new ArrayList();
	private boolean isAll = false;
	String wapUrl = "";
	Handler handler;
	private View statusBarView;
	private View navigationBarView;
	private RippleView titleRipple;
	private BroadcastReceiver postReceiver;

	/**
	 * The handler and the broadcast receiver keep a reference to this activity; the receiver is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	public FindListActivity() {
		popupAdapter = null;
		handler = new PostsHandler(this);
		postReceiver = new PostBroadcastReceiver(this);
	}

	// The first non-empty page replaces the list and sets up the header;
	// later pages are appended to the existing adapter.
	void showPosts(List posts) {
		// An empty or null result still builds the header and sets an adapter over the current
		// postList, so the header is shown even when the forum has no posts.
		if (posts != null && posts.size() != 0) {
			if (postList.size() == 0) {
				postList = posts;
				// firstLoad makes sure the header view is inflated and added to the list only
				// once; every later call only refreshes its contents.
				if (firstLoad) {
					initHeader();
					firstLoad = false;
				} else {
					refreshHeaderViews();
				}
				postAdapter = new PostListAdapter(this, this, postList);
				listView.setAdapter(postAdapter);
			} else {
				postList.addAll(posts);
				postAdapter.notifyDataSetChanged();
			}
		} else {
			if (firstLoad) {
				initHeader();
				firstLoad = false;
			} else {
				refreshHeaderViews();
			}
			postAdapter = new PostListAdapter(this, this, postList);
			listView.setAdapter(postAdapter);
		}
	}

	/**
	 * Needs listView to be set, so it can only run after onCreate has found the list view.
	 */
	final void initHeader() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.bankuai_list_header, null);
		categoryTitle = (TextView) headerView
				.findViewById(R.id.bankuai_header_hot_title);
		advsView = (AdvsView) headerView
				.findViewById(R.id.bankuai_header_advs_view);
		categorySection = (LinearLayout) headerView
				.findViewById(R.id.bankuai_header_category);
		scrollView = (SyncHorizontalScrollView) headerView
				.findViewById(R.id.horizontalScrollView);
		categoryList = (LinearLayout) headerView
				.findViewById(R.id.horizontalScrollView_item);
		scrollLeftArrow = (ImageView) headerView
				.findViewById(R.id.bankuai_category_scroll_left_arrow);
		scrollRightArrow = (ImageView) headerView
				.findViewById(R.id.bankuai_category_scroll_right_arrow);
		// The scroll view gets the strip and both arrow images, presumably to show or hide the
		// arrows as the strip scrolls.
		scrollView.setViews(categoryList, scrollLeftArrow, scrollRightArrow,
				this);
		listView.addHeaderView(headerView);
		listView.setScrollListener(new HeaderScrollListener(this));
		// The child views are found above, before this call, because refreshHeaderViews writes to
		// them.
		refreshHeaderViews();
	}

	/**
	 * A null list is ignored, so the previous popupAdapter, or null before the first call, stays
	 * in place.
	 */
	void setPopupCategories(List categories) {
		if (categories != null) {
			headerAds = categories;
			popupAdapter = new PopupCategoryAdapter(this, this, headerAds);
		}
	}

	final void refreshHeaderViews() {
		// AdvsView gets a fresh listener on every refresh.
		if (bannerList.size() != 0) {
			advsView.setVisibility(View.VISIBLE);
			advsView.setAdvs(bannerList);
			advsView.setListener(new AdvsItemListener(this));
		} else {
			bannerList.clear();
			advsView.setVisibility(View.GONE);
		}

		if ("1".equals(hotFlag))
			categoryTitle.setText("热门分类");
		else
			categoryTitle.setText("本区分类");

		// Each call inflates one view per entry and appends it to categoryList without clearing it
		// first; onRefresh removes the old views before it reloads.
		if (categoryItems.size() > 0) {
			categorySection.setVisibility(View.VISIBLE);
			// All items share one LayoutParams: width -2 (wrap content), height 100 dp and 20 dp
			// side margins, each converted to pixels by RequestHelper.dpToPx. Gravity 16 is
			// vertical centring.
			android.widget.LinearLayout.LayoutParams categoryParams = new android.widget.LinearLayout.LayoutParams(
					-2, RequestHelper.dpToPx(this, 100F));
			categoryParams.leftMargin = RequestHelper
					.dpToPx(this, 20F);
			categoryParams.rightMargin = RequestHelper.dpToPx(
					this, 20F);
			categoryParams.gravity = 16;
			for (int i = 0; i < categoryItems.size(); i++) {
				View categoryItem = LayoutInflater.from(this).inflate(
						R.layout.bankuai_category_item, null);
				WebImageView image = (WebImageView) categoryItem
						.findViewById(R.id.bankuai_category_item_image);
				TextView title = (TextView) categoryItem
						.findViewById(R.id.bankuai_category_item_title);
				image.loadUrl(((SelectableItem) categoryItems.get(i))
						.getImageUrl());
				title.setText(((SelectableItem) categoryItems.get(i))
						.getTitle());
				categoryItem.setLayoutParams(categoryParams);
				categoryList.addView(categoryItem);
				// The listener gets the position i, so a click maps back to categoryItems.get(i).
				categoryItem
						.setOnClickListener(new CategoryItemClickListener(this,
								i));
			}

		} else {
			categorySection.setVisibility(View.GONE);
		}
	}

	/**
	 * The request object gets its callback before execute, so the response is routed back through
	 * PostsRequestCallback.
	 */
	final void loadPosts() {
		PostsRequest request = new PostsRequest(this,
				(new StringBuilder("http://"))
						.append("203.0.113.1")
						.append("/ecom_interface/router").toString());
		request.setCallback(new PostsRequestCallback(this));
		request.execute(buildRequestEntity());
	}

	/**
	 * The fields are forumId, then isHot=1 only for a hot forum, power=1A, then whatever
	 * RequestHelper.addCommand adds for "query.foundAll", then page and a fixed pageSize of 15.
	 * For example, forumId 12 on page 3 sends forumId=12, power=1A, the command fields, page=3 and
	 * pageSize=15.
	 */
	private HttpEntity buildRequestEntity() {
		HttpEntity entity;
		List params;
		List foundAllParams;
		params = new ArrayList();
		params.add(RequestHelper.field("forumId", (new StringBuilder())
				.append(forumId).toString()));
		if ("1".equals(hotFlag))
			params.add(RequestHelper.field("isHot", "1"));
		params.add(RequestHelper.field("power", "1A"));
		// The list that addCommand returns is used from here on, so later fields go into that list
		// and not into params.
		foundAllParams = RequestHelper.addCommand(params, "query.foundAll",
				this);
		foundAllParams.add(RequestHelper.field("page",
				(new StringBuilder()).append(pageNumber).toString()));
		foundAllParams.add(RequestHelper.field("pageSize", "15"));
		entity = null;
		try {
			entity = new UrlEncodedFormEntity(foundAllParams, "UTF-8");
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
		return entity;
	}

	@Override
	public final void onRefresh() {
		// Pull-to-load is turned on again in case an earlier load turned it off.
		listView.setPullLoadEnable(true);
		listView
				.setHeaderHint(RequestHelper.updatedLabel(new Date(), 6));
		// Every cached list is emptied before the request. postList must be empty so that
		// showPosts treats the response as a first page and replaces the adapter instead of
		// appending to it.
		pageNumber = 1;
		categoryItems.clear();
		bannerList.clear();
		if (categoryList != null)
			categoryList.removeAllViews();
		postList.clear();
		loadPosts();
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before the request, so loadPosts sends the next page; for example,
		// page 1 becomes 2.
		pageNumber = 1 + pageNumber;
		loadPosts();
	}

	public final void resetSharedState() {
		sharedCategories = null;
		sharedForumId = -3;
		isAll = false;
	}

	@Override
	public void onBackPressed() {
		// The static state is cleared before leaving, so the next screen to read it does not see
		// this forum's categories.
		resetSharedState();
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The popup is 96 units wide by RequestHelper.dpToPx and half the screen tall, e.g. 960 px on a 1920 px
		// display. The negative y offset puts its top at the title view's top.
		case R.id.tab_title_bar: {
			View titleBarView = titleView;
			View popupView = LayoutInflater.from(this).inflate(
					R.layout.popup_categories, null);
			ListView categoryList = (ListView) popupView
					.findViewById(R.id.categories_list);
			categoryList.setAdapter(popupAdapter);

			DisplayMetrics outMetrics = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int width = outMetrics.widthPixels;
			int height = outMetrics.heightPixels;

			// The popup uses the adapter built by setPopupCategories; if no categories have
			// arrived yet, the adapter is null.
			final PopupWindow popupWindow = new PopupWindow(popupView, RequestHelper.dpToPx(
									this, 96F), height / 2);
			popupView
					.setOnClickListener(new PopupDismissListener(this, popupWindow));
			categoryList
					.setOnItemClickListener(new PopupItemClickListener(
							this, popupWindow));
			// Being focusable and touchable outside, together with the background drawable, lets a
			// tap outside the popup or the back key close it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(titleBarView, 0, 0 - titleBarView.getHeight());
			break;
		}
		case R.id.bankuai_list_header_sideitembtn:
			// The button is hidden while the menu screen is open and shown again in onResume.
			menuButton.setVisibility(View.GONE);
			sharedCategories = categoryItems;
			if ("1".equals(hotFlag))
				sharedForumId = -1;
			else
				sharedForumId = forumId;
			Bundle bundle = new Bundle();
			if ("1".equals(hotFlag))
				isAll = true;
			else
				isAll = false;
			// isAll mirrors hotFlag; the other two extras pass the caller flag and wapUrl, which
			// nothing in this class sets past its empty default.
			bundle.putBoolean("isAll", isAll);
			bundle.putBoolean("fromFindListActivity", true);
			bundle.putString("wap_url", wapUrl);
			startAct(com.cylalix.zhongshang.home.MenuActivity.class,
					bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankuai_list);
		Intent intent;
		BankuaiInfo bankuai;
		intent = getIntent();
		bankuai = (BankuaiInfo) intent
				.getSerializableExtra("bankuai");
		// The serialized "bankuai" extra wins; the separate extras are read only when it is
		// missing.
		if (bankuai != null) {
			forumId = bankuai.getForumId();
			forumName = bankuai.getForumName();
			hotFlag = bankuai.getHotFlag();
		} else {
			forumId = intent.getIntExtra("forumId", -2);
			forumName = intent.getStringExtra("forumName");
			hotFlag = intent.getStringExtra("fishot");
		}

		titleView = (TextView) findViewById(R.id.tab_title);
		titleView.setText(forumName);
		titleBar = (LinearLayout) findViewById(R.id.tab_title_bar);
		titleBar.setOnClickListener(this);
		titleRipple = (RippleView) findViewById(R.id.rv_editmimeo);
		titleRipple.setRippleListener(new TitleRippleListener(this));
		listView = (XListView) findViewById(R.id.bankuai_list_listview);
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(this);
		listView.setScrollListener(new ListScrollListener(this));
		menuButton = (ImageButton) findViewById(R.id.bankuai_list_header_sideitembtn);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(this);
		setTintColor(-3790808);
		// On API 19 and above, the two spacer views are sized to the status bar height and the
		// navigation bar height; -1 is match-parent width.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			navigationBarView = findViewById(R.id.navigation_bar);
			statusBarView = findViewById(R.id.statusBar_view);
			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);
			statusBarView
					.setLayoutParams(new LinearLayout.LayoutParams(-1,
							statusBarHeight));
			navigationBarView
					.setLayoutParams(new LinearLayout.LayoutParams(-1,
							navigationBarHeight));
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cylalix.zhongshang.action_sendpost");
		// The receiver listens for the send-post action while the activity exists; it is paired
		// with unregisterReceiver in onDestroy.
		registerReceiver(postReceiver, intentFilter);
		// The first load runs with pageNumber still 1.
		loadPosts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(postReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		menuButton.setVisibility(View.VISIBLE);
	}

}
