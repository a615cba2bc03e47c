/*
 * Shows the session user's avatar as a large square image under a title bar with a back arrow that
 * closes the screen.
 */
package com.cylalix.zhongshang.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.model.UserInfo;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

public class UserBigImgActivity extends BaseActivity implements RippleView.OnRippleViewClickLinstener {

	private TextView titleView;
	private RippleView backRipple;

	private WebImageView bigImageView;

	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_bigimg);

		// The screen width in pixels is read once here to size the image below.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		// On KitKat and later the status and navigation spacer views are sized to the system bar
		// heights so content sits between them.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffe6e6e6);
			View statusBar = findViewById(R.id.statusBar);
			int statusHeight = getStatusHeight(this);
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
			statusBar.setLayoutParams(statusParams);

			View navegation = findViewById(R.id.navigation);
			int navegationHeight = getNavigationHeight(this);
			LinearLayout.LayoutParams navegationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navegationHeight);
			navegation.setLayoutParams(navegationParams);
		}

		backRipple = (RippleView) findViewById(R.id.arrowRipple);
		backRipple.setOnRippleViewClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setTextColor(this.getResources().getColor(R.color.naviagtion_bar_text_color_2));

		bigImageView = (WebImageView) findViewById(R.id.BigImageView);
		// Square side is three quarters of the screen width: 1080 px gives 810 by 810.
		int imgWidth = screenWidth * 3 / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
		bigImageView.setLayoutParams(params);
		// Reads the avatar URL from the session's UserInfo and hands it to loadUrl.
		UserInfo userInfo = UserSession.getInstance(this).getUserInfo();
		bigImageView.loadUrl(userInfo.getAvatarUrl());
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	public final void onRippleViewClick(View v) {
		switch (v.getId()) {
		case R.id.arrowRipple:
			finishAct_RightToLeft();
			break;
		default:
			break;
		}
	}
}
