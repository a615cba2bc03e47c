/*
 * Shows the user's identity card from stored preferences: avatar, QR code image, login account and
 * member name. Every value is read once in onCreate, so changes made while the screen is open are
 * not shown.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.widget.WebImageView;

public class QRCodeActivity extends Activity {
	private ImageButton leftbtn;
	private TextView titlename;
	private WebImageView img;
	private WebImageView qrc_img;
	private TextView loginname_text;
	private TextView account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_main);
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);

		leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		titlename.setText("身份二维码");
		img = (WebImageView) findViewById(R.id.img);
		qrc_img = (WebImageView) findViewById(R.id.qrc_img);
		loginname_text = (TextView) findViewById(R.id.loginname);
		account = (TextView) findViewById(R.id.account);

		// 显示数据
		if (TextUtils.isEmpty(PreferenceUtils.getInstance().getSettingStr(
				"user_headimgurl", ""))) {
			// An empty avatar URL shows the launcher icon directly; otherwise the URL is loaded
			// asynchronously with the launcher icon passed as the second argument.
			img.setImageResource(R.drawable.ic_launcher);
		} else {
			img.setURLAsync(PreferenceUtils.getInstance().getSettingStr(
					"user_headimgurl", ""), R.drawable.ic_launcher);
		}
		// The QR URL is passed on without an emptiness check.
		qrc_img.setURLAsync(PreferenceUtils.getInstance().getSettingStr(
				"user_qr_url", ""));
		account.setText("登陆账号:"
				+ PreferenceUtils.getInstance().getSettingStr("useraccount", ""));
		String loginname = PreferenceUtils.getInstance().getSettingStr(
				"user_loginname", "");
		// An empty member name shows the text "未设置" after the label instead of a blank.
		if (TextUtils.isEmpty(loginname)) {
			loginname_text.setText("会员名:未设置");
		} else {
			loginname_text.setText("会员名:"
					+ PreferenceUtils.getInstance().getSettingStr("user_loginname",""));
		}

	}

}
