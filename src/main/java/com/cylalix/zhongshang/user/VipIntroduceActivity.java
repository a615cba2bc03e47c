/*
 * Lists three card tiers; tapping one opens VipDetail for that tier. The user's current tier is
 * marked by showing just one of text0 to text2, based on the vip_level saved by VipBindActivity's
 * login.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.PreferenceUtils;

public class VipIntroduceActivity extends Activity implements OnClickListener {
	private ImageButton leftbtn;
	private TextView titlename;
	private LinearLayout layout0;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private TextView text0, text1, text2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_intrduce);
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titlename.setText("我的会员");
		text0 = (TextView) findViewById(R.id.text0);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		layout0 = (LinearLayout) findViewById(R.id.LinearLayout0);
		layout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		layout2 = (LinearLayout) findViewById(R.id.LinearLayout2);
		layout0.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		// vip_level is 1-based while the views are 0-based: level 1 shows text0, level 3 shows
		// text2. For -1 (not stored) or any other value, the visibilities from the layout are left
		// as they are.
		int viplevel = PreferenceUtils.getInstance().getSettingInt("vip_level",-1);
		if (viplevel == 1) {
			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
		} else if (viplevel == 2) {
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
		} else if (viplevel == 3) {
			text0.setVisibility(View.GONE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Each layout sends its own 0-based index as "flag", the value VipDetail switches on, e.g.
		// layout1 opens the gold-card text with flag 1.
		if (v == layout0) {
			Intent intent = new Intent(this, VipDetail.class);
			intent.putExtra("flag", 0);
			startActivity(intent);
		} else if (v == layout1) {
			Intent intent = new Intent(this, VipDetail.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
		} else if (v == layout2) {
			Intent intent = new Intent(this, VipDetail.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
		}
	}
}
