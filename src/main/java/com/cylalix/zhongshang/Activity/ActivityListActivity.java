/*
 * Shows a titled pull-to-refresh list with a back button that finishes the activity. onCreate
 * wires the back button to onClick and hands refresh gestures to ListRefreshCallback. From KitKat
 * on, it also sizes the status and navigation spacer views to the bar heights from BaseActivity.
 */
package com.cylalix.zhongshang.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private Button backButton;
	
	private PullToRefreshListView listView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Only the back button is registered with this listener, so any other id falls to the
		// default branch.
		case R.id.activity_list_back_ripple:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	private View statusBarView;
	private View navigationBarView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_activity);

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText("活动");
		backButton = (Button) findViewById(R.id.activity_list_back_ripple);
		backButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.activity_list);
		listView.setOnRefreshListener(new ListRefreshCallback(this));
		
		setTintColor(0xffe5e5e5);
		// Below KitKat the spacer views keep their layout sizes; from KitKat on they match the
		// reported bar heights.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			navigationBarView = findViewById(R.id.activity_navigation_view);
			statusBarView = findViewById(R.id.activity_status_view);
			
			int statusheight = getStatusHeight(this);
			int navigationheight = getNavigationHeight(this);
			
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, statusheight);
			statusBarView.setLayoutParams(mLayoutParams);
			mLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, navigationheight);
			navigationBarView.setLayoutParams(mLayoutParams);
		}
	}
	
}
