/*
 * Lists all the user's orders under a title bar whose back button finishes the screen. initView
 * creates a MyOrdersView in code, adds it to the contentview container so it fills both width and
 * height, and starts its first load.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.views.MyOrdersView;

/**
 * 我的订单: all the user's orders (MyOrdersView); a row opens OrderDetailActivity.
 */
public class MyOrdersActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private MyOrdersView ordersView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wardrobe_collect);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.titlename);
		title.setText("我的订单");

		ordersView = new MyOrdersView(this);
		((LinearLayout) findViewById(R.id.contentview)).addView(ordersView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The load starts right after the view is attached, so orders are requested as soon as the
		// screen is created, with no argument.
		ordersView.loadData(null);
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		}
	}
}
