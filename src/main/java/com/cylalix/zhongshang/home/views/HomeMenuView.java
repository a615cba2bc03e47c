/*
 * The side menu panel of the home screen. Its constructor inflates home_menu_wrapper, picks one of
 * two backgrounds based on whether the current time is within the period checked by
 * isActivityPeriod, and routes every row to onClick. While the panel is attached to a window, a
 * broadcast receiver listens for the login-success and logout actions and swaps between the login
 * prompt and the user block. It is registered in onAttachedToWindow and unregistered in
 * onDetachedFromWindow, so these calls must come in pairs. onClick opens the chosen screen through
 * BaseActivity.startAct_LeftToRight. Posts, history and feedback first check UserSession.isLogin
 * and send logged-out users to LoginActicity instead. The home row calls HomeActivity.closeMenu,
 * so that row requires the context to be a HomeActivity.
 */
package com.cylalix.zhongshang.home.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.FeedbackActivity;
import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.setting.SettingMain;
import com.cylalix.zhongshang.user.CounponExchangeActivity;
import com.cylalix.zhongshang.user.LoginActicity;
import com.cylalix.zhongshang.user.MyCounponListActivity;
import com.cylalix.zhongshang.user.MyHistoryActivity;
import com.cylalix.zhongshang.user.MyLuckyDrawAvtivity;
import com.cylalix.zhongshang.user.MyOrderActivity;
import com.cylalix.zhongshang.user.MyPostActivity;
import com.cylalix.zhongshang.user.UserMainActivity;
import com.cylalix.zhongshang.user.biz.UserManager;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class HomeMenuView extends LinearLayout implements OnClickListener {
	ImageView cloudImage;
	ImageView birdImage;
	private FrameLayout backgroundLayout;
	LinearLayout loginLayout, userLayout;
	CircleImageView avatarView;
	TextView nameText, pointsText;
	private LinearLayout couponLayout, orderLayout, luckyDrawLayout,
			postLayout, historyLayout, homeLayout, exchangeLayout,
			feedbackLayout, settingLayout;
	/**
	 * Rebuilt on every attach with the same two actions.
	 */
	private IntentFilter intentFilter = null;
	UserManager userManager;
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On login success only visibility changes. The name and points text are not filled in
			// here.
			if ("com.cylalix.zhongshang.action_loginsucess".equals(intent
					.getAction())) {
				loginLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.VISIBLE);
			} else if ("com.cylalix.zhongshang.action_loginexit".equals(intent
					.getAction())) {
				// 退出登录
				nameText.setText("");
				// On logout the user text is cleared before the block is hidden, so stale values
				// cannot show after the next login.
				pointsText.setText("");
				userLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	public HomeMenuView(Context context) {
		this(context, null);
	}

	public HomeMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.home_menu_wrapper, this);
		backgroundLayout=(FrameLayout) findViewById(R.id.menu_panel);
		// Checked once, at construction. A menu built before the period starts or ends keeps its
		// background until it is rebuilt.
		if(isActivityPeriod(System.currentTimeMillis())){
			backgroundLayout.setBackgroundResource(R.drawable.home_menu_bgr);
		}else{
			backgroundLayout.setBackgroundResource(R.drawable.home_menu_bgr_bk);
		}
		birdImage = (ImageView) findViewById(R.id.page_LeftMenu_bird);
		cloudImage = (ImageView) findViewById(R.id.page_LeftMenu_right_cloud);
		userLayout = (LinearLayout) findViewById(R.id.menu_user);
		loginLayout = (LinearLayout) findViewById(R.id.menu_login_tips);
		loginLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.menu_avatar);
		nameText = (TextView) findViewById(R.id.menu_user_name);
		pointsText = (TextView) findViewById(R.id.menu_user_points);
		couponLayout = (LinearLayout) findViewById(R.id.menu_coupon_layout);
		orderLayout = (LinearLayout) findViewById(R.id.menu_order_layout);
		luckyDrawLayout = (LinearLayout) findViewById(R.id.menu_lucky_draw_layout);
		postLayout = (LinearLayout) findViewById(R.id.menu_post_layout);
		historyLayout = (LinearLayout) findViewById(R.id.menu_history_layout);
		exchangeLayout = (LinearLayout) findViewById(R.id.menu_exchange_coupon_layout);
		homeLayout = (LinearLayout) findViewById(R.id.menu_home_layout);
		settingLayout = (LinearLayout) findViewById(R.id.menu_setting_layout);
		feedbackLayout = (LinearLayout) findViewById(R.id.menu_feedback_layout);
		couponLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		luckyDrawLayout.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);

	}

	/**
	 * 判断当前是否为活动期间
	 * 活动2.2-2.22
	 * @return isActivityPeriod true-活动期间
	 */
	@SuppressLint("SimpleDateFormat")
	private static boolean isActivityPeriod(long realSystemTime){
		// Both bounds are parsed in the device's default time zone and both are inclusive. The end
		// bound is the last second of the final day.
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//活动2.2-2.22
		try {
			long startTime = sdf0.parse("2016-02-02 00:00:00").getTime();
			long endTime = sdf0.parse("2016-02-22 23:59:59").getTime();
			if(realSystemTime>=startTime && realSystemTime<=endTime){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.cylalix.zhongshang.action_loginexit");
		intentFilter.addAction("com.cylalix.zhongshang.action_loginsucess");
		// The receiver is live only while the view is in a window. Login changes while detached
		// are not seen.
		getContext().registerReceiver(loginReceiver, intentFilter);
	}
	

	@Override
	public void onClick(View v) {
		// The host context must be a BaseActivity, or every branch here throws ClassCastException.
		if (v == couponLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(MyCounponListActivity.class, null);
		} else if (v == orderLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(MyOrderActivity.class, null);
		} else if (v == luckyDrawLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(MyLuckyDrawAvtivity.class, null);
		} else if (v == postLayout) {
			// Logged-out users are sent to the login screen instead of their posts. The history
			// and feedback branches below do the same.
			if (UserSession.isLogin()) {
				((BaseActivity) getContext()).startAct_LeftToRight(MyPostActivity.class, null);
			} else {
				((BaseActivity) getContext()).startAct_LeftToRight(LoginActicity.class, null);
			}
		} else if (v == historyLayout) {
			if (UserSession.isLogin()) {
				((BaseActivity) getContext()).startAct_LeftToRight(MyHistoryActivity.class, null);
			} else {
				((BaseActivity) getContext()).startAct_LeftToRight(LoginActicity.class, null);
			}
		} else if (v == exchangeLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(CounponExchangeActivity.class, null);
		} else if (v == settingLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(SettingMain.class, null);
		} else if (v == feedbackLayout) {
			if (UserSession.isLogin()) {
				((BaseActivity) getContext()).startAct_LeftToRight(FeedbackActivity.class, null);
			} else {
				((BaseActivity) getContext()).startAct_LeftToRight(LoginActicity.class, null);
			}
		} else if (v == loginLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(LoginActicity.class, null);
		} else if (v == userLayout) {
			((BaseActivity) getContext()).startAct_LeftToRight(UserMainActivity.class, null);
		} else if (v == homeLayout) {
			((HomeActivity)getContext()).closeMenu();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow. A detach without an earlier attach
		// would make this call throw.
		getContext().unregisterReceiver(loginReceiver);
	}
}
