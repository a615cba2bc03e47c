package com.cylalix.zhongshang.message;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.message.bean.MessageSummary;
import com.cylalix.zhongshang.user.LoginActivity;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.RippleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("NewApi")
public class MessageActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleViewClickLinstener {
	private LinearLayout systemLayout;
	private LinearLayout personalLayout;
	private LinearLayout orderLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout couponLayout;
	private LinearLayout luckyLayout;
	private LinearLayout commentLayout;

	private MessageReceiver refreshReceiver;
	TextView personalTitle;
	TextView personalBadge;
	TextView personalTime;
	TextView systemTitle;
	TextView systemBadge;
	TextView systemTime;
	TextView commentTitle;
	TextView commentBadge;
	TextView commentTime;
	TextView orderTitle;
	TextView orderBadge;
	TextView orderTime;
	TextView feedbackBadge;
	TextView feedbackTime;
	TextView couponTitle;
	TextView couponBadge;
	TextView couponTime;
	TextView luckyTitle;
	TextView luckyBadge;
	TextView luckyTime;
	private Button actionButton;
	private RippleView rippleView;
	private RippleView closeRippleView;
	private TextView titleView;
	private View divider;

	private static String formatTime(long time) {
		String result = "";
		if (time == 0) {
			return result;
		}
		try {
			long _time = System.currentTimeMillis();
			if (_time - time < 60 * 1000) {
				result = "刚刚";
			} else if (_time - time >= 60 * 1000 && _time - time < 60 * 60 * 1000) {
				int mins = (int) ((_time - time) / (60 * 1000));
				result = mins + "分钟前";
			} else if (60 * 60 * 1000 * 24 > _time - time && _time - time >= 60 * 60 * 1000) {
				int hours = (int) ((_time - time) / (60 * 60 * 1000));
				result = hours + "小时前";
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
				result = sdf.format(new Date(time));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	// 按消息类型（"1"~"7"）刷新各栏目的内容、未读数和时间
	static void showSummaries(MessageActivity activity, HashMap map) {
		if (map != null) {
			MessageSummary personal = (MessageSummary) map.get("1");
			MessageSummary system = (MessageSummary) map.get("2");
			MessageSummary comment = (MessageSummary) map.get("3");
			MessageSummary order = (MessageSummary) map.get("4");
			MessageSummary coupon = (MessageSummary) map.get("5");
			MessageSummary lucky = (MessageSummary) map.get("6");
			MessageSummary feedback = (MessageSummary) map.get("7");
			if (personal != null) {
				if (personal.getCount() > 0) {
					activity.personalTime.setText(formatTime(personal.getTime()));
					activity.personalTitle.setText(personal.getContent());
					activity.personalBadge.setText(String.valueOf(personal.getCount()));
					if (personal.getCount() > 9) {
						activity.personalBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.personalBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.personalBadge.setVisibility(View.VISIBLE);
				} else {
					activity.personalTitle.setText(activity.getString(R.string.message_personal_empty));
					activity.personalBadge.setVisibility(View.INVISIBLE);
					activity.personalTime.setText("");
				}
			}
			if (system != null) {
				if (system.getCount() > 0) {
					activity.systemTitle.setText(system.getContent());
					activity.systemTime.setText(formatTime(system.getTime()));
					activity.systemBadge.setText(String.valueOf(system.getCount()));
					if (system.getCount() > 9) {
						activity.systemBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.systemBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.systemBadge.setVisibility(View.VISIBLE);
				} else {
					activity.systemTitle.setText(activity.getString(R.string.message_system_empty));
					activity.systemBadge.setVisibility(View.INVISIBLE);
					activity.systemTime.setText("");
				}
			}
			if (comment != null) {
				if (comment.getCount() > 0) {
					activity.commentTitle.setText("收到新的评论，快来互动吧");
					activity.commentTime.setText(formatTime(comment.getTime()));
					activity.commentBadge.setText(String.valueOf(comment.getCount()));
					if (comment.getCount() > 9) {
						activity.commentBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.commentBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.commentBadge.setVisibility(View.VISIBLE);
				} else {
					activity.commentTitle.setText(activity.getString(R.string.message_comment_empty));
					activity.commentBadge.setVisibility(View.INVISIBLE);
					activity.commentTime.setText("");
				}
			}
			if (order != null) {
				if (order.getCount() > 0) {
					activity.orderTitle.setText("您有一个新的订单提醒");
					activity.orderTime.setText(formatTime(order.getTime()));
					activity.orderBadge.setText(String.valueOf(order.getCount()));
					if (order.getCount() > 9) {
						activity.orderBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.orderBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.orderBadge.setVisibility(View.VISIBLE);
				} else {
					activity.orderTitle.setText(activity.getString(R.string.message_order_empty));
					activity.orderBadge.setVisibility(View.INVISIBLE);
					activity.orderTime.setText("");
				}
			}
			if (coupon != null) {
				if (coupon.getCount() > 0) {
					activity.couponTitle.setText("您有一个优惠券即将到期");
					activity.couponTime.setText(formatTime(coupon.getTime()));
					activity.couponBadge.setText(String.valueOf(coupon.getCount()));
					if (coupon.getCount() > 9) {
						activity.couponBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.couponBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.couponBadge.setVisibility(View.VISIBLE);
				} else {
					activity.couponBadge.setVisibility(View.INVISIBLE);
					activity.couponTitle.setText(activity.getString(R.string.message_coupon_empty));
					activity.couponTime.setText("");
				}
			}
			if (lucky != null) {
				if (lucky.getCount() > 0) {
					activity.luckyTitle.setText("您有一个抽奖即将到期");
					activity.luckyTime.setText(formatTime(lucky.getTime()));
					activity.luckyBadge.setText(String.valueOf(lucky.getCount()));
					if (lucky.getCount() > 9) {
						activity.luckyBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.luckyBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.luckyBadge.setVisibility(View.VISIBLE);
				} else {
					activity.luckyBadge.setVisibility(View.INVISIBLE);
					activity.luckyTitle.setText(activity.getString(R.string.message_lucky_empty));
					activity.luckyTime.setText("");
				}
			}
			if (feedback != null) {
				if (feedback.getCount() > 0) {
					activity.feedbackTime.setText(formatTime(feedback.getTime()));
					activity.feedbackBadge.setText(String.valueOf(feedback.getCount()));
					if (feedback.getCount() > 9) {
						activity.feedbackBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg_large));
					} else {
						activity.feedbackBadge.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.message_count_bg));
					}
					activity.feedbackBadge.setVisibility(View.VISIBLE);
				} else {
					activity.feedbackBadge.setVisibility(View.INVISIBLE);
					activity.feedbackTime.setText("");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_feedback_radio_group:
			if (UserSession.isLoggedIn()) {
				startAct_LeftToRight(UserFeedBackActivity.class, null);
			} else {
				startAct_LeftToRight(LoginActivity.class, null);
			}
			break;
		case R.id.message_personal_radio_group:
			startAct_LeftToRight(PersonalMessageActivity.class, null);
			break;
		case R.id.message_system_radio_group:
			startAct_LeftToRight(SystemMessageActivity.class, null);
			break;
		case R.id.message_order_radio_group:
			startAct_LeftToRight(OrderMessageActivity.class, null);
			break;
		case R.id.message_coupon_radio_group:
			startAct_LeftToRight(CouponsMessageActivity.class, null);
			break;
		case R.id.message_lucky_radio_group:
			startAct_LeftToRight(LuckyMessageActivity.class, null);
			break;
		case R.id.message_comment_radio_group:
			startAct_LeftToRight(CommentMessageActivity.class, null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_catalog_activity);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTintColor(0xffc62828);
			View highlight = ((View) findViewById(R.id.status_bar_highlight));
			// 设置状态栏高度一样
			int contentHeight = getStatusHeight(this);
			highlight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
			View navigation = ((View) findViewById(R.id.navigation_bar_highlight));
			contentHeight = getNavigationHeight(this);
			navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
		}
		refreshReceiver = new MessageReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.cylalix.zhongshang.message.refresh"));
		rippleView = (RippleView) findViewById(R.id.rippleView);
		rippleView.setVisibility(View.VISIBLE);
		closeRippleView = (RippleView) findViewById(R.id.closeRippleView);
		closeRippleView.setVisibility(View.GONE);

		actionButton = (Button) findViewById(R.id.action_btn);
		actionButton.setBackgroundResource(R.drawable.icon_location);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.msg_title);
		divider = findViewById(R.id.divide_line);
		divider.setBackgroundColor(0xfff44336);
		closeRippleView.setOnRippleViewClickListener(MessageActivity.this);
		rippleView.setOnRippleViewClickListener(new MessageClickListener(this));

		feedbackLayout = (LinearLayout) findViewById(R.id.message_feedback_radio_group);
		personalLayout = (LinearLayout) findViewById(R.id.message_personal_radio_group);
		systemLayout = (LinearLayout) findViewById(R.id.message_system_radio_group);

		feedbackLayout.setOnClickListener(this);
		personalLayout.setOnClickListener(this);
		systemLayout.setOnClickListener(this);

		personalTitle = (TextView) findViewById(R.id.message_type_personal);
		personalBadge = (TextView) findViewById(R.id.message_count_badge_personal);
		personalTime = (TextView) findViewById(R.id.message_time_personal);

		systemTitle = (TextView) findViewById(R.id.message_type_system);
		systemBadge = (TextView) findViewById(R.id.message_count_badge_system);
		systemTime = (TextView) findViewById(R.id.message_time_system);

		orderTitle = (TextView) findViewById(R.id.message_type_order);
		orderBadge = (TextView) findViewById(R.id.message_count_badge_order);
		orderTime = (TextView) findViewById(R.id.message_time_order);

		feedbackBadge = (TextView) findViewById(R.id.message_count_badge_feedback);
		feedbackTime = (TextView) findViewById(R.id.message_time_feedback);

		couponTitle = (TextView) findViewById(R.id.message_type_coupon);
		couponBadge = (TextView) findViewById(R.id.message_count_badge_coupon);
		couponTime = (TextView) findViewById(R.id.message_time_coupon);

		luckyTitle = (TextView) findViewById(R.id.message_type_lucky);
		luckyBadge = (TextView) findViewById(R.id.message_count_badge_lucky);
		luckyTime = (TextView) findViewById(R.id.message_time_lucky);

		commentLayout = (LinearLayout) findViewById(R.id.message_comment_radio_group);
		commentTitle = (TextView) findViewById(R.id.message_type_comment);
		commentBadge = (TextView) findViewById(R.id.message_count_badge_comment);
		commentTime = (TextView) findViewById(R.id.message_time_comment);

		commentLayout.setOnClickListener(this);

		orderLayout = (LinearLayout) findViewById(R.id.message_order_radio_group);
		couponLayout = (LinearLayout) findViewById(R.id.message_coupon_radio_group);
		luckyLayout = (LinearLayout) findViewById(R.id.message_lucky_radio_group);

		orderLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		luckyLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRippleViewClick(View view) {
		switch (view.getId()) {
		case R.id.closeRippleView:
			finishAct_UpToBottom();
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		new MessageTask(this, true).execute();

	}
}
