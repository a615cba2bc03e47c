/*
 * Shows one prize, received as the serializable PrizeBean extra "bean". The avatar URL is chosen
 * from the session icon URLs by the bean's icon type, and brightness is set to 255 when the bean's
 * state is "0". On KitKat and later the content is pushed below the status bar. The name, a
 * formatted validity window, the range and the description are written into the text views.
 */
package com.cylalix.zhongshang.user;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.utils.RequestHelper;
import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.bean.PrizeBean;
import com.cylalix.zhongshang.utils.UserSession;
import com.cylalix.zhongshang.widget.CircleImageView;
import com.cylalix.zhongshang.widget.BackRippleListener;
import com.cylalix.zhongshang.widget.RippleView;
import com.cylalix.zhongshang.widget.WebImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLuckyDrawDetailActivity extends BaseActivity {
	private RippleView rippleButton;
	CircleImageView avatar;
	private TextView remarkText;
	private TextView nameText;
	private TextView validityText;
	private TextView rangeText;
	private TextView descText;
	private WebImageView productImage;
	private LinearLayout detailLayout, contentLayout;
	PrizeBean bean;

	private String defaultIcon, prizeIcon, brandLogo;
	/**
	 * These codes are compared with bean.getIconType(). Any other value, null included, leaves the
	 * avatar unloaded.
	 */
	final static String BRAND_LOGO = "0";
	final static String DEFAULT_ICON = "1";
	final static String PRIZE_ICON = "2";

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lucky_detail);
		// The "bean" extra is required: without it bean is null and the getState call below throws
		// NullPointerException.
		bean = (PrizeBean) getIntent().getSerializableExtra("bean");
		// Comparing from the literal keeps a null state from throwing; only state "0" calls
		// RequestHelper.setBrightness with 255.
		if("0".equals(bean.getState())) {
			RequestHelper.setBrightness(255, this);
		}
		// When iconUrls is null the three URLs stay null, and the matching branch below passes
		// null to loadWithListener.
		if (UserSession.iconUrls != null) {
			defaultIcon = UserSession.iconUrls.get("d_icon");
			prizeIcon = UserSession.iconUrls.get("p_icon");
			brandLogo = UserSession.iconUrls.get("b_logo");
		}
		contentLayout = (LinearLayout) findViewById(R.id.mldetail_content);
		findViewById(R.id.statusbar);
		setTintColor(0x19000000);
		avatar = (CircleImageView) findViewById(R.id.mldetail_avatar);
		String iconType = bean.getIconType();
		if (BRAND_LOGO.equals(iconType)) {
			avatar.loadWithListener(brandLogo, new AvatarLoadListener(this));
		} else if (DEFAULT_ICON.equals(iconType)) {
			avatar.loadWithListener(defaultIcon, new AvatarLoadListener(this));
		} else if (PRIZE_ICON.equals(iconType)) {
			avatar.loadWithListener(prizeIcon, new AvatarLoadListener(this));
		}
		remarkText = (TextView) findViewById(R.id.mldetail_remark_text);
		nameText = (TextView) findViewById(R.id.mldetail_name_text);
		validityText = (TextView) findViewById(R.id.mldetail_validity_text);
		rangeText = (TextView) findViewById(R.id.mldetail_range_text);
		descText = (TextView) findViewById(R.id.mldetail_detail_text);
		detailLayout = (LinearLayout) findViewById(R.id.mldetail_detail);
		detailLayout.setOnClickListener(new DetailClickListener(this));
		productImage = (WebImageView) findViewById(R.id.mldetail_image);
		rippleButton = (RippleView) findViewById(R.id.login_ripple);
		rippleButton.setRippleListener(new BackRippleListener(this));
		// set top margin according to device SDK version
		int statusBarHeight = getStatusHeight(this);
		// These fresh WRAP_CONTENT params replace the content layout's own params, so only the
		// margins set below apply.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Example: if getStatusHeight returns 75 and getpxBydp(18) returns 54, topMargin is
			// 129; before KitKat it would be 54.
			contentParams.topMargin = statusBarHeight+getpxBydp(18);
		} else {
			contentParams.topMargin = getpxBydp(18);
		}
		contentParams.bottomMargin = getpxBydp(18);
		contentLayout.setLayoutParams(contentParams);
		
		productImage.loadUrl(bean.getImageUrl());
		remarkText.setText("");
		nameText.setText(bean.getName());
		// Each end uses formatDate, so a failed conversion leaves that side blank, as in "有效期:-".
		validityText.setText("有效期:"+formatDate(bean.getValidFrom())+"-"+formatDate(bean.getValidTo()));
		rangeText.setText("使用范围:"+bean.getRange());
		descText.setText(bean.getDescription());
	}
	
	/**
	 * Builds a new "yyyy-MM-dd HH:mm:ss" formatter on every call, using the device's default
	 * locale and time zone, so the shown times follow the device setting.
	 */
	private static String formatDate(long timeInMilliseconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		try {
			result = formatter.format(new Date(timeInMilliseconds));
		} catch(Exception e) {
			// leave the date empty if it cannot be formatted
		}
		return result;
	}
}
