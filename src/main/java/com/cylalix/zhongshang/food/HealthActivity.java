/*
 * Hosts swipeable fragment pages supplied by HealthFragmentAdapter, with a tab strip bound to the
 * pager and a back button that finishes the activity. It extends FragmentActivity, which supplies
 * the support fragment manager passed to the adapter.
 */
package com.cylalix.zhongshang.food;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.food.adapter.HealthFragmentAdapter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 健康养生
 */
public class HealthActivity extends FragmentActivity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health);

		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("健康养生");

		viewPager = (ViewPager) findViewById(R.id.health_view_pager);
		viewPager.setAdapter(new HealthFragmentAdapter(getSupportFragmentManager(), this));

		// The tab strip builds its tabs from the pager's adapter, so it is bound only after
		// setAdapter above.
		tabs = (PagerSlidingTabStrip) findViewById(R.id.health_indicator);
		tabs.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}

}
