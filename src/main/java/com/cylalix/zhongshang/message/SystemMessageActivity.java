/*
 * Lists system messages for the current user. onCreate lays out the bar spacers, registers a
 * SystemMessageReceiver for the system-message refresh action, hooks up the back button and starts
 * a SystemMessageLoadTask. updateMessages sets the user's system messages to read in SysMessageDao
 * and then shows the supplied list. It binds a new SystemMessageAdapter once and afterwards only
 * replaces its data. The receiver registered in onCreate is removed again in onDestroy.
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.db.SysMessageDao;
import com.cylalix.zhongshang.message.adapter.SystemMessageAdapter;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements
		RippleView.OnRippleViewClickLinstener {

	private RippleView rippleView;
	private TextView titleView;
	private View divider;
	ListView listView;
	SystemMessageAdapter adapter;
	private SystemMessageReceiver receiver;

	/** Marks the user's messages as read and shows the loaded list. */
	static void updateMessages(SystemMessageActivity activity, List list) {
		// The read state is written through SysMessageDao for the phone saved under user_phone.
		// DbManager.init runs first on every call, before its database is fetched.
		DbManager.init(activity);
		SysMessageDao.getInstance(activity, DbManager.getDatabase())
				.markReadByUser(Prefs.getInstance().getString("user_phone", ""));
		// A null adapter means nothing is bound yet. That case creates and attaches one, and every
		// later list goes through setData on the same adapter.
		if (activity.adapter == null) {
			activity.adapter = new SystemMessageAdapter(activity, list);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setData(list);
		}
	}

	@Override
	public void onBackPressed() {
		finishAct_RightToLeft();
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the most recent intent delivered to this running activity.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_message);

		// On KitKat and later, the two placeholder views take the status and navigation bar
		// heights from BaseActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTintColor(0xffc62828);
			View statusBarView = (View) findViewById(R.id.status_bar_view);
			int statusBarHeight = getStatusHeight(SystemMessageActivity.this);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

			View navBarView = (View) findViewById(R.id.nav_bar_view);
			int navBarHeight = getNavigationHeight(SystemMessageActivity.this);
			navBarView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, navBarHeight));
		}
		receiver = new SystemMessageReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.cylalix.zhongshang.sysmessage.refresh"));
		rippleView = (RippleView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.sys_message);
		rippleView.setOnRippleViewClickListener(this);
		divider = (View) findViewById(R.id.divider);
		divider.setBackgroundColor(0xfff44336);
		listView = (ListView) findViewById(R.id.listView);
		// Launched after listView is assigned, since updateMessages reads activity.listView when
		// it binds the adapter.
		new SystemMessageLoadTask(this, true).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The try block absorbs the IllegalArgumentException Android raises for an
			// unregistered receiver and prints it.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRippleViewClick(View view) {
		// Clicks are dispatched by view id. Only back finishes the activity, and other ids are
		// ignored.
		switch (view.getId()) {
		case R.id.back:
			finishAct_RightToLeft();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
