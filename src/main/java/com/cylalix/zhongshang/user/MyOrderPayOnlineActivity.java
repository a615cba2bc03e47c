/*
 * Pays one order online. onCreate reads the OrderBean from the orderbean extra, fills the order
 * and amount labels, wires the back and WeChat buttons, and registers payReceiver for the
 * onlinepay action. onDestroy unregisters that receiver. Tapping the WeChat button starts payment.
 * The outcome arrives later as a broadcast, and its hasPay flag decides between closing the screen
 * and staying open.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.b.OrderBean;
import com.cylalix.zhongshang.utils.MoneyUtils;

/**
 * 在线支付订单（extras 中的 orderbean）：用微信支付，支付的结果由 wxapi.WXPayEntryActivity 广播回来。
 */
public class MyOrderPayOnlineActivity extends BaseActivity implements View.OnClickListener {

	private OrderBean order;

	private final BroadcastReceiver payReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing hasPay extra counts as unpaid, so the screen stays open for another
			// attempt.
			if (intent.getBooleanExtra("hasPay", false)) {
				showToast(MyOrderPayOnlineActivity.this, "支付成功");
				finishAct_RightToLeft();
			} else {
				showToast(MyOrderPayOnlineActivity.this, "支付未完成");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		order = (OrderBean) getIntent().getSerializableExtra("orderbean");
		((TextView) findViewById(R.id.pay_order_text)).setText("订单号:" + order.b());
		((TextView) findViewById(R.id.pay_total_text)).setText("￥" + MoneyUtils.a(Double.valueOf(order.f()), Double.valueOf(100.0), Integer.valueOf(2)));
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.pay_wechat_button).setOnClickListener(this);
		registerReceiver(payReceiver, new IntentFilter("com.cylalix.zhongshang.onlinepay"));
	}

	@Override
	public void onClick(View v) {
		// Only title_back and pay_wechat_button use this listener, so any click other than the pay
		// button is the back button.
		if (v.getId() == R.id.pay_wechat_button) {
			com.tencent.b.a.h.e.a(this, "YOUR_WECHAT_APP_ID").pay(order.b());
		} else {
			finishAct_RightToLeft();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payReceiver);
	}
}
