/*
 * Lists the entries of one area in a pull-to-refresh list that loads 15 per page, with a popup of
 * categories and a button that opens the menu screen. onCreate reads the area id, title and forum
 * id from the intent, wires the views and a broadcast receiver, then sends the first request. Each
 * request is rebuilt from page, areaId and forumId. Responses come back through listener and
 * handler objects that feed the static showItems and setCategories. The static selection fields
 * are filled just before the menu screen starts and are reset on back.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.find.adapter.PopupCategoryAdapter;
import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.request.CategoryRequest;
import com.cylalix.zhongshang.find.pubu.RefreshListener;
import com.cylalix.zhongshang.find.view.MYXListView;
import com.cylalix.zhongshang.home.MenuActivity;
import com.cylalix.zhongshang.widget.RippleView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import com.cylalix.zhongshang.utils.RequestHelper;

public class CategoryListActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener {

	/**
	 * These are static, so they live beyond this instance. onClick fills them before opening the
	 * menu, and onBackPressed puts back the defaults null and -3.
	 */
	public static List selectedItems = null;
	public static int selectedForumId = -3; // 默认全部

	TextView titleView;
	private LinearLayout backButton;
	private RippleView backRipple;
	private View statusBar;
	private View navigationBar;
	ImageButton menuButton;

	CategoryListAdapter listAdapter;

	boolean loadEnabled = true;

	private String title = "";
	List items = new ArrayList();

	MYXListView listView = null;

	int areaId = -1;
	private int forumId = -1;

	int page = 1;
	int pageCount = 1;

	List categories = new ArrayList();
	PopupCategoryAdapter categoryAdapter = null;

	String wapUrl = "";
	
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	// Fills the list with a loaded page, or empties it when nothing came back
	static void showItems(CategoryListActivity activity, List list) {
		if (list != null && list.size() != 0) {
			// An empty items list means a first page or a refresh, since onRefresh clears it. In
			// that case the loaded list itself becomes items and a new adapter is built. Later
			// pages append to the existing list and only notify the adapter.
			if (activity.items.size() == 0) {
				activity.items = list;
				activity.listAdapter = new CategoryListAdapter(activity, activity, activity.items);
				activity.listView.setListAdapter(activity.listAdapter);
			} else {
				activity.items.addAll(list);
				activity.listAdapter.notifyDataSetChanged();
			}
		} else if (activity.listAdapter != null) {
			// This runs only once an adapter exists. A null or empty result on any page then
			// clears every shown row, earlier pages included.
			activity.items.clear();
			activity.listAdapter.notifyDataSetChanged();
		}
	}

	static void setCategories(CategoryListActivity activity, List list) {
		// A null list is ignored, which keeps the previous categories and popup adapter.
		if (list != null) {
			activity.categories = list;
			activity.categoryAdapter = new PopupCategoryAdapter(activity, activity.categories);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_category_list);

		areaId = getIntent().getIntExtra("aId", -1);
		title = getIntent().getStringExtra("aName");
		forumId = getIntent().getIntExtra("forumId", -2);

		titleView = (TextView) findViewById(R.id.activity_category_title);
		titleView.setText(title);

		backRipple = (RippleView) findViewById(R.id.activity_main_back);
		backRipple.setRippleListener(new BackClickListener(this));

		backButton = (LinearLayout) findViewById(R.id.activity_category_back);
		backButton.setOnClickListener(this);

		menuButton = (ImageButton) findViewById(R.id.ib_menu1);
		menuButton.setOnClickListener(this);
		menuButton.setVisibility(View.VISIBLE);

		setTintColor(0xffc62828);

		// From KitKat on, the placeholder views are sized to the status and navigation bar
		// heights. Older versions keep the layout's own sizes.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			navigationBar = findViewById(R.id.nav_bar);
			statusBar = findViewById(R.id.status_bar);

			int statusBarHeight = getStatusHeight(this);
			int navigationBarHeight = getNavigationHeight(this);

			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusBar.setLayoutParams(statusParams);

			LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					navigationBarHeight);
			navigationBar.setLayoutParams(navParams);
		}

		listView = (MYXListView) findViewById(R.id.activity_category_listview);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(lp);
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(this);
		listView.setScrollListener(new ScrollListener(this));
		listView.setItemClickListener(new ItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cylalix.zhongshang.action_sendpost");
		registerReceiver(refreshReceiver, filter); // 注册广播接收者

		requestCategories();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menuButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		selectedItems = null;
		selectedForumId = -3;
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_menu1: // menu
			menuButton.setVisibility(View.GONE);
			
			// Each match replaces selectedItems with a new one-element list, so the last category
			// whose id equals areaId wins. With no match, selectedItems keeps whatever value it
			// already had.
			for (int i = 0; i < categories.size(); i++) {
				if (((SelectableItem) categories.get(i)).getId() == areaId) {
					selectedItems = new ArrayList();
					selectedItems.add((SelectableItem) categories.get(i));
				}
			}

			selectedForumId = forumId;

			Bundle b = new Bundle();
			b.putBoolean("fromCategoryActivity", true);
			b.putString("wap_url", wapUrl);
			startAct(MenuActivity.class, b);
			break;
		case R.id.activity_category_back:
			final View anchorView = titleView;

			LayoutInflater inflater = LayoutInflater.from(this);
			final View contentView = inflater.inflate(
					R.layout.popup_menu_category, null);

			// ListView
			final ListView lv = (ListView) contentView
					.findViewById(R.id.menu_category_list);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					RequestHelper.dpToPx(this, 96f),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lv.setAdapter(categoryAdapter);

			// DisplayMetrics
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			// The popup is 96dp wide and half the screen tall, so a 1920-pixel-high screen gives
			// 960 pixels.
			final PopupWindow popupMenu = new PopupWindow(contentView,
					RequestHelper.dpToPx(this, 96f), screenHeight / 2);
			// 设置模式和点击外面自动消失
			contentView.setOnClickListener(new PopupDismissListener(this,
					popupMenu));
			lv.setOnItemClickListener(new PopupItemClickListener(this, popupMenu));
			popupMenu.setFocusable(true);
			popupMenu.setOutsideTouchable(true);
			popupMenu.setBackgroundDrawable(new BitmapDrawable());
			// The negative y offset, equal to the anchor's height, lifts the popup so its top
			// lines up with the title's top instead of its bottom.
			popupMenu.showAsDropDown(anchorView, 0, 0 - anchorView.getHeight());

			break;
		default:
			break;
		}
	}

	final void requestCategories() {
		String reqUrl = "http://203.0.113.10/ecom_interface/router";

		CategoryRequest request = new CategoryRequest(this, reqUrl);
		request.setCallback(new CategoryResponseListener(this));
		// The entity is built at call time, so this request carries the current page value.
		request.execute(buildRequestEntity());
	}

	private HttpEntity buildRequestEntity() {
		List pm = new ArrayList();

		pm.add(RequestHelper.field("areaId", areaId + ""));
		pm.add(RequestHelper.field("power", "1A"));
		String fId = "";
		// Both -2 (no forumId extra) and -1 (the field's starting value) mean no forum filter and
		// send an empty string. For example, forumId 12 sends "12".
		if (forumId == -2 || forumId == -1) {
			fId = "";
		} else {
			fId = forumId + "";
		}
		pm.add(RequestHelper.field("forumId", fId));

		pm = RequestHelper.addCommand(pm, "query.foundCat", this);

		// page and pageSize are added after the RequestHelper.addCommand call, so that call never sees them.
		pm.add(RequestHelper.field("page", page + ""));
		pm.add(RequestHelper.field("pageSize", "15"));

		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(pm, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return entity;
	}

	@Override
	public final void onRefresh() {
		listView.setPullLoadEnable(true);
		listView.setHeaderHint(RequestHelper.updatedLabel(new Date(), 6));
		// Resetting page and clearing items sends the next showItems call into its first-page
		// branch, which builds a fresh adapter.
		page = 1;
		items.clear();
		requestCategories();
	}

	@Override
	public final void onLoadMore() {
		// No request goes out once the last page is reached, so page 3 of pageCount 3 stays put.
		// pageCount starts at 1, so further pages load only after something raises it.
		if (page < pageCount) {
			page++;
			requestCategories();
		}
	}

	Handler handler = new CategoryHandler(this);

}
