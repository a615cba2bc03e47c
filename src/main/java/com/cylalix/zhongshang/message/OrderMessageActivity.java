package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.db.OrderDao;
import com.cylalix.zhongshang.message.adapter.OrderAdapter;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.widget.RippleView;

import java.util.List;

public class OrderMessageActivity extends BaseActivity implements RippleView.OnRippleViewClickLinstener {
	private RippleView rippleView;
	private TextView titleView;
	private View divider;
	OrderAdapter adapter;
	ListView listView;
	private OrderReceiver refreshReceiver;

	static void showMessages(OrderMessageActivity activity, List list) {
		DbManager.init(activity);
		OrderDao.getInstance(activity, DbManager.getDatabase())
				.markReadByUser(Prefs.getInstance().getString("user_phone", ""));
		if (activity.adapter == null) {
			activity.adapter = new OrderAdapter(activity, list);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_order_activity);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setTintColor(0xffc62828);
			View highlight = ((View) findViewById(R.id.status_bar_highlight));
			// 设置状态栏高度一样
			int contentHeight = getStatusHeight(this);
			highlight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
			View navigation = ((View) findViewById(R.id.navigation_bar_highlight));
			contentHeight = getNavigationHeight(this);
			navigation.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
		}

		refreshReceiver = new OrderReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.cylalix.zhongshang.ordermessage.refresh"));
		rippleView = (RippleView) findViewById(R.id.rippleView);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.goods_message);
		rippleView.setOnRippleViewClickListener(OrderMessageActivity.this);

		divider = findViewById(R.id.divide_line);
		divider.setBackgroundColor(0xfff44336);

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OrderTask task = new OrderTask(this, true);
		task.execute();
	}

	@Override
	public final void onRippleViewClick(View view) {
		switch (view.getId()) {
		case R.id.rippleView:
			finishAct_RightToLeft();
			break;
		}
	}

}
