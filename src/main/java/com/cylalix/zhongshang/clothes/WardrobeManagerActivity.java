/*
 * Hosts a five-tab screen on a FragmentTabHost, where each tab's index doubles as its tab id and
 * selects the fragment class, icon and title from three parallel arrays. Tab changes go through
 * one listener that gates tabs 1 to 3 behind login, sending the user to the login screen and back
 * to tab 0. A "login_success" broadcast later reopens the remembered tab. A shared title bar is
 * set up per tab by changeTitle. On the wardrobe tab its right button toggles public visibility
 * after a confirm dialog, updating the icon at once and reverting it if the server call fails.
 */
package com.cylalix.zhongshang.clothes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.fragment.AdviseMatchFragment;
import com.cylalix.zhongshang.clothes.fragment.FashionInfoFragment;
import com.cylalix.zhongshang.clothes.fragment.MoreFragment;
import com.cylalix.zhongshang.clothes.fragment.MyMatchFragment;
import com.cylalix.zhongshang.clothes.fragment.MyWardrobeFragment;
import com.cylalix.zhongshang.clothes.manager.SetIsOpenManager;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import android.support.v4.app.FragmentTabHost;

import java.util.Map;

/**
 * 时尚搭配首页(衣橱管理中心)
 * 
 */
public class WardrobeManagerActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout titleView;
	private ImageButton leftBtn;
	private TextView title;
	private ImageButton rightBtn;

	/**
	 * Stored as the right button's tag so the click handler knows the current wardrobe state; a
	 * button with no tag counts as closed.
	 */
	private static final String TAG_OPEN = "open";
	private static final String TAG_CLOSE = "close";

	private FragmentTabHost mTabHost;

	/**
	 * The three arrays are parallel and indexed by tab position; they must keep the same length
	 * and order, since the tab loop takes its count from tabTitles alone.
	 */
	private String[] tabTitles = new String[] { "时尚资讯", "推荐搭配", "我要搭配", "我的衣橱", "更多" };
	private Integer[] tabIcons = new Integer[] { R.drawable.ic_tab_news_selector, R.drawable.ic_tab_recommend_selector, R.drawable.ic_tab_match_add_selector,
	        R.drawable.ic_tab_add_selector, R.drawable.ic_tab_more_selector };
	private Class<?>[] fragments = new Class<?>[] { FashionInfoFragment.class, AdviseMatchFragment.class, MyMatchFragment.class, MyWardrobeFragment.class,
	        MoreFragment.class };

	/**
	 * Last tab the user asked for, kept even when a login prompt bounced them to tab 0, so the
	 * login broadcast can return there.
	 */
	private int selectedTabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_manager);

		titleView = (RelativeLayout) findViewById(R.id.titleView);
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("时尚资讯");
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		initView();

		IntentFilter filter = new IntentFilter();
		filter.addAction("login_success");
		// Registered here and unregistered in onDestroy, so it stays live for the activity's whole
		// lifetime, including while LoginActivity is on top.
		registerReceiver(receiver, filter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("login_success".equals(intent.getAction())) {
				// Reopens the tab remembered before the login prompt; changeTitle is also called
				// because it is what sets the title bar for that tab.
				mTabHost.setCurrentTab(selectedTabIndex);
				changeTitle(selectedTabIndex);
			}
		}
	};

	private void initView() {

		// tab_index picks the start tab, with -1 meaning no explicit tab. advise_match_id, if
		// non-empty, is handed as arguments only to the fragment at tab_index.
		String advise_match_id = getIntent().getStringExtra("advise_match_id");
		int tab_index = getIntent().getIntExtra("tab_index", -1);
		Bundle adviseMatchBundle = null;
		if (!TextUtils.isEmpty(advise_match_id)) {
			adviseMatchBundle = new Bundle();
			adviseMatchBundle.putString("advise_match_id", advise_match_id);
		}
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		LinearLayout.LayoutParams tabWidgetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabWidgetParams.gravity = Gravity.CENTER_VERTICAL;
		mTabHost.getTabWidget().setLayoutParams(tabWidgetParams);

		// setShowDividers and setDividerDrawable exist only from API 11, so older devices get no
		// dividers.
		if (Build.VERSION.SDK_INT >= 11) {
			mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
			mTabHost.getTabWidget().setDividerDrawable(R.drawable.div_tab);
		}

		int count = tabTitles.length;// 根据实际情况规定选项卡个数
		for (int i = 0; i < count; i++) {
			// The tab id is the index as a string, e.g. "2", which onTabChanged parses back to an
			// int.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(i + "").setIndicator(getTabItemView(i));// 设置导航条样式
			if (tab_index == i) {
				mTabHost.addTab(tabSpec, fragments[i], adviseMatchBundle);
			} else {
				mTabHost.addTab(tabSpec, fragments[i], null);
			}
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_item_selector);
		}

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				int index = (Integer.parseInt(tabId));
				// Recorded before the login check so a rejected tab is still remembered.
				selectedTabIndex = index;
				switch (index) {
				case 0:
				case 4:
					changeTitle(index);
					break;
				case 1:
				case 2:
				case 3:
					// 这几个选项卡需要先登录
					if (Tools.isLogin()) {
						changeTitle(index);
					} else {
						Toast.makeText(WardrobeManagerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(WardrobeManagerActivity.this, LoginActivity.class);
						startActivity(intent);
						// Switching to tab 0 fires this listener again with "0", which overwrites
						// selectedTabIndex with 0; the next line puts the requested index back.
						mTabHost.setCurrentTab(0);
						selectedTabIndex = index;
					}
					break;
				}
			}
		});

		// Selecting tab_index goes through the listener above, so a login-only tab can still
		// bounce to tab 0; the title is then set from whichever tab ended up current.
		if (tab_index >= 0) {
			mTabHost.setCurrentTab(tab_index);
			changeTitle(mTabHost.getCurrentTab());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 from a started activity triggers a broadcast asking the match list
		// to reload.
		if (resultCode == 100) {
			Intent intent = new Intent("com.zhongshang.action.MyMatchFragmentRefresh");
			sendBroadcast(intent);
		}
	}

	/**
	 * Indexes outside 0 to 4 leave the title bar unchanged, and tab 1 hides it entirely. Tab 3
	 * sets no icon on the right button, so it shows whatever setWardrobeIsOpen or the last toggle
	 * left there.
	 */
	private void changeTitle(int index) {
		switch (index) {
		case 0:
			titleView.setVisibility(View.VISIBLE);
			title.setText("时尚资讯");
			rightBtn.setVisibility(View.GONE);
			break;
		case 1:
			titleView.setVisibility(View.GONE);
			break;
		case 2:
			titleView.setVisibility(View.VISIBLE);
			title.setText("我要搭配");
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setImageResource(R.drawable.ic_act_matchs_selector);
			// A new listener bound to the tab index replaces the old one each time, so one button
			// serves both tab 2 and tab 3.
			rightBtn.setOnClickListener(new MyRightBtnOnClickListener(index));
			break;
		case 3:
			titleView.setVisibility(View.VISIBLE);
			title.setText("我的衣橱");
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(new MyRightBtnOnClickListener(index));
			break;
		case 4:
			titleView.setVisibility(View.VISIBLE);
			title.setText("更多");
			rightBtn.setVisibility(View.GONE);
			break;
		}
	}

	private class MyRightBtnOnClickListener implements View.OnClickListener {

		private int index;

		public MyRightBtnOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 2:
				Intent intent = new Intent(WardrobeManagerActivity.this, MatchClothesActivity.class);
				// Request code 0; the reply is handled in onActivityResult, which reacts only to
				// result code 100.
				startActivityForResult(intent, 0);
				break;
			case 3:
				String tag = (String) rightBtn.getTag();
				// Anything other than TAG_OPEN, including a missing tag, is treated as closed, so
				// the dialog offers to open.
				if (TAG_OPEN.equals(tag)) {
					final CommonDialog dialog = new CommonDialog(WardrobeManagerActivity.this, "提示", "亲，确定关闭我的衣橱，暂不开放给朋友们参观吗？");
					dialog.setOnRightClickListener("确定", new CommonDialog.OnRightClickListener() {

						@Override
						public void OnRightClick() {
							// Tag and icon switch before the request returns; openOrCloseWardrobe
							// reverts them if the call fails.
							rightBtn.setTag(TAG_CLOSE);
							rightBtn.setImageResource(R.drawable.ic_act_close);
							// 发送请求，关闭公开我的衣橱
							openOrCloseWardrobe("0");
							Toast.makeText(WardrobeManagerActivity.this, "取消公开衣橱", Toast.LENGTH_SHORT).show();
						}
					});
					dialog.show();
				} else {
					final CommonDialog dialog = new CommonDialog(WardrobeManagerActivity.this, "提示", "亲，确定开放我的衣橱，供朋友们参观、欣赏吗？");
					dialog.setOnRightClickListener("确定", new CommonDialog.OnRightClickListener() {

						@Override
						public void OnRightClick() {
							rightBtn.setTag(TAG_OPEN);
							rightBtn.setImageResource(R.drawable.ic_act_open);
							// 发送请求，开放我的衣橱
							openOrCloseWardrobe("1");
							Toast.makeText(WardrobeManagerActivity.this, "公开衣橱", Toast.LENGTH_SHORT).show();
						}
					});
					dialog.show();
				}
				break;
			}
		}

	}

	/**
	 * Only 0 (closed) and 1 (open) change the button; other values are ignored.
	 */
	public void setWardrobeIsOpen(int openState) {
		switch (openState) {
		case 0:
			rightBtn.setTag(TAG_CLOSE);
			rightBtn.setImageResource(R.drawable.ic_act_close);
			break;
		case 1:
			rightBtn.setTag(TAG_OPEN);
			rightBtn.setImageResource(R.drawable.ic_act_open);
			break;
		}
	}

	/**
	 * 调用衣橱开关接口
	 * 
	 * @param is_open
	 *         1开 0关
	 */
	private void openOrCloseWardrobe(final String is_open) {
		String servicename = "wardrobe_openclose";
		String user_id = Tools.getUserid();
		// The signature is built from servicename and user_id only; is_open is appended to the URL
		// separately.
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename=" + servicename, "user_id=" + user_id });
		String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/wardrobe_openclose.do?digitalsign=" + digitalsign + "&user_id=" + user_id + "&is_open=" + is_open;
		Log.d("jdoe", "请求开关衣橱 user_id=" + user_id + "&is_open=" + is_open);
		SetIsOpenManager manager = new SetIsOpenManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Map<String, String>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(WardrobeManagerActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
				// Undoes the early toggle: a failed request to open ("1") puts the button back to
				// closed (0), and a failed close restores open (1).
				setWardrobeIsOpen("1".equals(is_open) ? 0 : 1);
				if (null != error) {
					Toast.makeText(WardrobeManagerActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(Map<String, String> t) {
				UiTools.dismissDialog();
				Log.d("jdoe", "设置衣橱开放或关闭，结果：" + t);
				// Success requires a non-null map whose result_code is "0000". Anything else,
				// including a null parse result, reverts the button.
				if (null != t && "0000".equals(t.get("result_code"))) {
					Toast.makeText(WardrobeManagerActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				} else {
					setWardrobeIsOpen("1".equals(is_open) ? 0 : 1);
					Toast.makeText(WardrobeManagerActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		manager.startManager();
	}

	private View getTabItemView(int index) {
		// Inflated without a parent because the tab host attaches it as the tab indicator.
		View view = LayoutInflater.from(this).inflate(R.layout.shopping_online_tabitem, null);

		ImageView iv = (ImageView) view.findViewById(R.id.img);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[index]);
		iv.setImageResource(tabIcons[index]);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is handled here; the right button gets its own per-tab
		// listener in changeTitle.
		if (v == leftBtn) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
