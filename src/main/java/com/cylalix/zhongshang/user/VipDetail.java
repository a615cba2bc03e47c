/*
 * Shows the title and description of one card tier, chosen by the int "flag" extra that
 * VipIntroduceActivity passes as 0, 1 or 2.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;

public class VipDetail extends Activity {

	private ImageButton leftbtn;
	private TextView titlename;
	private TextView desc;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_detail);
		// A missing extra yields -1, which matches no branch in initView, so the layout's own
		// texts stay.
		flag = getIntent().getIntExtra("flag", -1);
		initView();

	}

	private void initView() {
		desc = (TextView) findViewById(R.id.desc);
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		if (flag == 0) {
			titlename.setText("普卡");
			desc.setText("普卡介绍");
		} else if (flag == 1) {
			titlename.setText("金卡");
			desc.setText("金卡介绍..");
		} else if (flag == 2) {
			titlename.setText("铂金卡");
			desc.setText("铂金卡介绍..");
		}
	}
}
