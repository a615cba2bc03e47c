/*
 * Builds the user-center screen. onCreate registers a receiver for the "exit_account" and
 * "login_success" broadcasts, looks up the views and wires their clicks to this activity. It then
 * fills the header from the session, either as a logged-in profile or as a login prompt. Plain
 * views are handled by onClick and the two RippleViews by onRippleViewClick; most clicks start
 * another screen. The card QR and sign actions instead post form requests built by
 * buildCardQrEntity and buildSignEntity, and their results go to QrResultListener and
 * SignResultListener.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;
import com.cylalix.zhongshang.message.MessageActivity;
import com.cylalix.zhongshang.qrcode.request.CardQrRequest;
import com.cylalix.zhongshang.setting.SettingMain;
import com.cylalix.zhongshang.user.model.UserInfo;
import com.cylalix.zhongshang.user.model.UserManager;
import com.cylalix.zhongshang.user.model.UserStatus;
import com.cylalix.zhongshang.user.request.SignRequest;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CircleImageView;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.RippleView.OnRippleViewClickLinstener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * 
 * @ClassName: UserMainActivity
 * @Description:用户中心
 */
public class UserMainActivity extends BaseActivity implements
		OnClickListener, OnRippleViewClickLinstener {

	private LinearLayout headerLayout;

	private CircleImageView headerAvatar;
	private RippleView backRipple;
	private LinearLayout settingLayout;

	private LinearLayout couponLayout;
	private LinearLayout orderLayout;
	private LinearLayout luckyDrawLayout;
	private LinearLayout postLayout;
	private LinearLayout messageLayout;
	private LinearLayout historyLayout;
	private LinearLayout qrcodeLayout;

	private FrameLayout backgroundLayout;
	
	/**
	 * Shown to logged-in users whose VIP flag is not "1", and hidden for VIP users; opens the
	 * membership screen.
	 */
	ImageButton memberButton;

	/**
	 * Created in the constructor so it already exists when onCreate registers it; onDestroy
	 * unregisters the same instance.
	 */
	private BroadcastReceiver loginReceiver;
	private IntentFilter filter = null;

	CircleImageView userAvatar;
	TextView pointsText;
	TextView nameText;
	LinearLayout userInfoLayout;
	LinearLayout loginLayout;
	RippleView qrRipple;
	// 用户对象
	UserManager session;
	
	/**
	 * Set from the card level, 1 to 3, for VIP users and clickable like memberButton; hidden for
	 * non-VIP users.
	 */
	ImageView levelIcon;
	ImageView badgeIcon;

	public UserMainActivity() {
		loginReceiver = new UserMainReceiver(this);
	}

	/**
	 * Sends user_id plus the command that RequestHelper.addCommand adds, as a UTF-8 form body. It
	 * returns null only if UTF-8 is refused, which every Java platform must support.
	 */
	private HttpEntity buildCardQrEntity() {
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("user_id", UserSession.getInstance(this).getUserInfo().getUserId()));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "account.cardQrCode",
					this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	// 判断给定时间是否在2016-02-02至2016-02-22期间内
		private static boolean isInPromotionPeriod(long time) {
			boolean result = false;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				long start = df.parse("2016-02-02 00:00:00").getTime();
				long end = df.parse("2016-02-22 23:59:59").getTime();
				if (time >= start && time <= end) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

	/**
	 * Same form layout as the card QR body, but it carries the session id under the account.sign
	 * command.
	 */
	private HttpEntity buildSignEntity() {
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		try {
			entity = new UrlEncodedFormEntity(RequestHelper.addCommand(list, "account.sign", this),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * The back ripple closes with the right-to-left transition. The QR ripple posts the sign
	 * request, and SignResultListener handles the reply.
	 */
	@Override
	public final void onRippleViewClick(View rippleView) {
		switch (rippleView.getId()) {
		case R.id.btn_back_ripple:
			finishAct_RightToLeft();
			break;
		case R.id.btn_qr_ripple:
			SignRequest request = new SignRequest(UserMainActivity.this,
					"http://116.211.87.98/ecom_interface/router");
			request.setCallback(new SignResultListener(UserMainActivity.this));
			request.execute(buildSignEntity());
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the custom closing transition before the default back handling.
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity rather than by id, so each branch matches only the exact
		// instance stored in onCreate. History, posts, messages and the card QR check
		// UserSession.isLoggedIn and fall back to LoginActivity; the other targets open without
		// that check.
		if (v == headerAvatar) {
			startAct_LeftToRight(LoginActivity.class, null);
		} else if (v == memberButton) {
			startAct_LeftToRight(MyMememberMainActivity.class, null);
		} else if (v == userInfoLayout) {
			startAct_LeftToRight(UserInfoActivity.class, null);
		} else if (v == settingLayout) {
			startAct_LeftToRight(SettingMain.class, null);
		} else if (v == couponLayout) {
			startAct_LeftToRight(CounponCollectionActivity.class, null);
		} else if (v == historyLayout) {
			if (UserSession.isLoggedIn()) {
				startAct_LeftToRight(MyHistoryActivity.class, null);
			} else {
				startAct_LeftToRight(LoginActivity.class, null);
			}
		} else if (v == postLayout) {
			if (UserSession.isLoggedIn()) {
				startAct_LeftToRight(MyPostActivity.class, null);
			} else {
				startAct_LeftToRight(LoginActivity.class, null);
			}
		} else if (v == orderLayout) {
			startAct_LeftToRight(MyOrderActivity.class, null);
		} else if (v == luckyDrawLayout) {
			startAct_LeftToRight(MyLuckyDrawAvtivity.class, null);
		} else if (v == messageLayout) {
			if (UserSession.isLoggedIn()) {
				startAct_LeftToRight(MessageActivity.class, null);
			} else {
				startAct_LeftToRight(LoginActivity.class, null);
			}
		} else if (v == levelIcon) {
			startAct_LeftToRight(MyMememberMainActivity.class, null);
		} else if (v == qrcodeLayout) {
			// Posts the card QR request with the user_id body; QrResultListener receives the
			// answer.
			if (UserSession.isLoggedIn()) {
				CardQrRequest cardQrRequest = new CardQrRequest(
						UserMainActivity.this,
						"http://116.211.87.98/ecom_interface/router");
				cardQrRequest.setCallback(new QrResultListener(UserMainActivity.this));
				cardQrRequest.execute(buildCardQrEntity());
			} else {
				startAct_LeftToRight(LoginActivity.class, null);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_main);

		ActivityStack.activities.add(UserMainActivity.this);

		// 登陆广播注册
		filter = new IntentFilter();
		filter.addAction("exit_account");
		filter.addAction("login_success");
		// Pairs with unregisterReceiver in onDestroy; the registered object is the
		// UserMainReceiver built in the constructor.
		this.registerReceiver(loginReceiver, filter);

		// 得到用户对象
		session = UserSession.getInstance(this);

		backgroundLayout = (FrameLayout)findViewById(R.id.layout_bg);
		// The background is chosen once, from the clock at creation, so it does not change while
		// the screen stays open.
		if (UserMainActivity.isInPromotionPeriod(System.currentTimeMillis())) {
			backgroundLayout.setBackgroundResource(R.drawable.user_main_bg_promotion);
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.user_main_bg);
		}
		
		memberButton = (ImageButton)findViewById(R.id.btn_join);
		memberButton.setOnClickListener(this);
		
		badgeIcon = (ImageView)findViewById(R.id.iv_badge);
		levelIcon = (ImageView)findViewById(R.id.iv_level);
		levelIcon.setOnClickListener(this);

		pointsText = (TextView) findViewById(R.id.qianggou_jifen);
		nameText = (TextView) findViewById(R.id.tv_username);
		userAvatar = (CircleImageView) findViewById(R.id.header_avatar_sm);

		qrRipple = (RippleView) findViewById(R.id.btn_qr_ripple);
		userInfoLayout = (LinearLayout) findViewById(R.id.user_info);
		loginLayout = (LinearLayout) findViewById(R.id.user_login);
		headerLayout = (LinearLayout) findViewById(R.id.header);

		headerAvatar = (CircleImageView) findViewById(R.id.header_avatar);
		backRipple = (RippleView) findViewById(R.id.btn_back_ripple);
		settingLayout = (LinearLayout) findViewById(R.id.btn_setting);

		couponLayout = (LinearLayout) findViewById(R.id.usermian_coupon_layout);
		orderLayout = (LinearLayout) findViewById(R.id.usermian_order);
		luckyDrawLayout = (LinearLayout) findViewById(R.id.usermian_layout_lottery_ticket);
		postLayout = (LinearLayout) findViewById(R.id.usermian_post);
		messageLayout = (LinearLayout) findViewById(R.id.usermian_message);
		historyLayout = (LinearLayout) findViewById(R.id.usermian_browsing_history);
		qrcodeLayout = (LinearLayout) findViewById(R.id.usermian_mycode);

		backRipple.setOnRippleViewClickListener(this);
		qrRipple.setOnRippleViewClickListener(this);

		couponLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		luckyDrawLayout.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);

		headerAvatar.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);

		settingLayout.setOnClickListener(this);
		qrcodeLayout.setOnClickListener(this);
		// The logged-in branch shows the profile block and hides the login prompt. A login state
		// of 1 also hides the QR ripple; any other state shows it.
		if (UserSession.isLoggedIn()) {
			if (session.getLoginState() == 1) {
				qrRipple.setVisibility(View.GONE);
			} else {
				qrRipple.setVisibility(View.VISIBLE);
			}
			userInfoLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);

			UserInfo info = session.getUserInfo();
			UserStatus userStatus = session.getAccount();
			String vipFlag = session.getVipType();
			// Without user info, the avatar and name keep what the layout defines. The phone
			// number is shown only when the nickname is empty or null.
			if (info != null) {
				String avatarUrl = info.getAvatarUrl();
				String nickName = info.getNickName();
				if (!TextUtils.isEmpty(avatarUrl)) {
					// A non-empty URL loads through the image loader with AvatarLoadListener; an
					// empty or null URL falls back to the bundled default avatar.
					userAvatar.loadWithListener(avatarUrl, new AvatarLoadListener(this));
				} else {
					userAvatar.setImageResource(R.drawable.default_avatar);
				}
				String phone = info.getPhone();
				if (TextUtils.isEmpty(nickName)) {
					nameText.setText(phone);
				} else {
					nameText.setText(nickName);
				}
			}
			// For VIP flag "1", points, level and badge come from the account status, and the join
			// button is hidden. Any other value, including null, hides points and level and shows
			// the join button. Example: level 2, badge 3 and 120 points show vip_level_2,
			// vip_badge_3 and "积分:120".
			if ("1".equals(vipFlag)) {
				Points points = userStatus.getPoints();
				CardInfo cardInfo = userStatus.getCardInfo();
				int pointsValue = points.getValue();
				int level = cardInfo.getLevel();
				int badge = cardInfo.getBadge();
				// Levels or badges outside 1 to 3 match no case, leaving the icon as the layout
				// defines it.
				switch (level) {
				case 1:
					levelIcon.setImageResource(R.drawable.vip_level_1);
					break;
				case 2:
					levelIcon.setImageResource(R.drawable.vip_level_2);
					break;
				case 3:
					levelIcon.setImageResource(R.drawable.vip_level_3);
					break;
				}
				
				switch (badge) {
				    case 1:
				    	badgeIcon.setImageResource(R.drawable.vip_badge_1);
				    	break;
				    case 2:
				    	badgeIcon.setImageResource(R.drawable.vip_badge_2);
				    	break;
				    case 3:
				    	badgeIcon.setImageResource(R.drawable.vip_badge_3);
				    	break;
				}
				pointsText.setText("积分:" + pointsValue);
				pointsText.setVisibility(View.VISIBLE);
				memberButton.setVisibility(View.GONE);
				levelIcon.setVisibility(View.VISIBLE);
			} else {
				pointsText.setVisibility(View.GONE);
				levelIcon.setVisibility(View.GONE);
				memberButton.setVisibility(View.VISIBLE);
			}

		} else {
			userInfoLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}

		// Below KitKat the offset stays 0, so the header sits at the top. From KitKat on, it is
		// pushed down by the height getStatusHeight returns.
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 获得状态栏高度
			statusBarHeight = getStatusHeight(this);
		}

		// Gives the header a fixed 56dp height, converted to pixels by getpxBydp, with its width
		// wrapping its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, getpxBydp(56));
		params.topMargin = statusBarHeight;
		headerLayout.setLayoutParams(params);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(loginReceiver);
	}

}
