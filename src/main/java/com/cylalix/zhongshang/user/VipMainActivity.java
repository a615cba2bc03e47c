/*
 * Membership home screen: it shows either the bound card or a prompt to bind one, depending on
 * whether a vip_id is stored. Every shown value comes from preference keys written by
 * VipBindActivity after login: vip_id, vip_level, score and vip_card. The bind button opens
 * VipBindActivity for a result. A RESULT_OK answer sends a "get_vipinfo" broadcast and closes this
 * screen. initView runs only from onCreate, so the views are not refreshed while this screen stays
 * open.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.PreferenceUtils;

public class VipMainActivity extends Activity implements OnClickListener {
	private ImageButton leftbtn;
	private TextView titlename;
	private LinearLayout LinearLayout0;
	private LinearLayout LinearLayout1;
	private ImageView txt_card;
	private ImageView bg_card;

	private LinearLayout unbindbiew;
	private FrameLayout bindview;
	private TextView vip_level;
	private TextView jifen;
	private Button bind;
	private TextView vipcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_main);
		initView();
	}

	private void initView() {
		vipcard = (TextView) findViewById(R.id.vipcard);
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titlename.setText("我的会员");
		LinearLayout0 = (LinearLayout) findViewById(R.id.LinearLayout0);
		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		LinearLayout1.setOnClickListener(this);

		unbindbiew = (LinearLayout) findViewById(R.id.unbindbiew);
		bindview = (FrameLayout) findViewById(R.id.bindview);
		txt_card = (ImageView) findViewById(R.id.txt_card);
		bg_card = (ImageView) findViewById(R.id.bg_card);
		jifen = (TextView) findViewById(R.id.jifen);
		vip_level = (TextView) findViewById(R.id.vip_level);
		bind = (Button) findViewById(R.id.bind);
		bind.setOnClickListener(this);

		// A non-empty vip_id is the sole test for the bound state; the level, score and card
		// number are read only in that branch.
		String vip_id = PreferenceUtils.getInstance().getSettingStr("vip_id","");
		if (!TextUtils.isEmpty(vip_id)) {// 已经绑定
			unbindbiew.setVisibility(View.GONE);
			bind.setVisibility(View.GONE);
			bindview.setVisibility(View.VISIBLE);
			int viplevel = PreferenceUtils.getInstance().getSettingInt("vip_level",-1);
			int score = PreferenceUtils.getInstance().getSettingInt("score",0);
			String card = PreferenceUtils.getInstance().getSettingStr("vip_card","");
			vipcard.setText(card);
			// The stored level picks the label, the background colour and the card images, e.g.
			// level 2 gives the gold-card label on 0xffe8c023. Levels outside 1 to 3 keep the
			// layout's default label, colour and images.
			if (viplevel == 1) {
				vip_level.setText("普卡用户");
				bindview.setBackgroundColor(0xffc23637);
				txt_card.setImageResource(R.drawable.txt_card_puka);
				bg_card.setImageResource(R.drawable.bg_card_puka);
			} else if (viplevel == 2) {
				vip_level.setText("金卡用户");
				bindview.setBackgroundColor(0xffe8c023);
				txt_card.setImageResource(R.drawable.txt_card_jinka);
				bg_card.setImageResource(R.drawable.bg_card_puka);
			} else if (viplevel == 3) {
				vip_level.setText("铂金卡用户");
				bindview.setBackgroundColor(0xff272727);
				txt_card.setImageResource(R.drawable.txt_card_bojinka);
				bg_card.setImageResource(R.drawable.bg_card_bojinka);
			}
			// The score is shown with the points suffix appended, e.g. 120 becomes "120积分".
			jifen.setText(score+"积分");
			// Disabled in both branches, so LinearLayout1 delivers no clicks from this screen in
			// either state.
			LinearLayout1.setClickable(false);
			LinearLayout1.setEnabled(false);
		} else {// 未绑定
			bind.setVisibility(View.VISIBLE);
			unbindbiew.setVisibility(View.VISIBLE);
			bindview.setVisibility(View.GONE);
			bind.setEnabled(true);
			LinearLayout1.setClickable(false);
			LinearLayout1.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted because only request 0 is started here. After a bind, the
		// broadcast announces new membership data, and finishing avoids leaving this unbound view
		// on screen.
		if(resultCode == -1){//成功绑定
			Intent intent=new Intent("get_vipinfo");
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == bind) {
			Intent intent = new Intent(this, VipBindActivity.class);
			startActivityForResult(intent,0);
		} else if (v == LinearLayout1) {
			Intent intent = new Intent(this, VipIntroduceActivity.class);
			startActivity(intent);
		}
	}
}
