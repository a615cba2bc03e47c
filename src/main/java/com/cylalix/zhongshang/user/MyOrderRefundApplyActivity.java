/*
 * Submits a refund request for the order passed in the orderbean extra. The user types a reason
 * and taps submit. onClick then sends sessionId, ocod and reason as the ord.refund command through
 * RouterRequest, with this activity as the callback. On success, it toasts result_msg, broadcasts
 * the action_order_refresh action and closes. On failure, it toasts the message and stays open.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.os.Bundle;
import com.cylalix.zhongshang.utils.RequestHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.user.b.OrderBean;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 申请退款（extras 中的 orderbean，ord.refund）：填退款原因提交，订单随后显示退款的进度。
 */
public class MyOrderRefundApplyActivity extends BaseActivity implements View.OnClickListener, RouterRequest.Callback {

	private OrderBean order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_refund);
		order = (OrderBean) getIntent().getSerializableExtra("orderbean");
		((TextView) findViewById(R.id.refund_order_text)).setText("订单号:" + order.b());
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.refund_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only title_back and refund_submit are wired to this listener, so any click that is not
		// submit means back.
		if (v.getId() != R.id.refund_submit) {
			finishAct_RightToLeft();
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(RequestHelper.field("sessionId", UserSession.getInstance(this).getSessionId()));
		params.add(RequestHelper.field("ocod", order.b()));
		// The reason is sent exactly as typed, including an empty string when the field is left
		// blank.
		params.add(RequestHelper.field("reason", ((EditText) findViewById(R.id.refund_reason)).getText().toString()));
		RouterRequest request = new RouterRequest(this, "http://203.0.113.10/ecom_interface/router");
		request.setCallback(this);
		request.execute("ord.refund", params);
	}

	@Override
	public void onSuccess(JSONObject reply) {
		showToast(this, reply.optString("result_msg"));
		sendBroadcast(new Intent("com.cylalix.zhongshang.action_order_refresh"));
		finishAct_RightToLeft();
	}

	@Override
	public void onFailure(String msg) {
		showToast(this, msg);
	}
}
